/*
 * Drives the beer list RecyclerView. It binds each BeerListModel to a row, reorders the current
 * list with one sort method per key, and narrows the list with a Filter whose rule depends on
 * filterMode. Sorts and rating updates change the current list in place and then call
 * notifyDataSetChanged. A filter pass builds a new list on a background thread from allBeers,
 * swaps it into beers on the UI thread, and then calls FilterListener.onFilterFinished. Row clicks
 * go through onClick, which maps the tapped holder back to a beer and hands it to a listener.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.BeerListModel;

/**
 * Adapter for the beer list with in-place sorting and filtering by mode or by name. Sorts work
 * on the list passed in, not on a copy; filters work on a copy of it taken at the first filter.
 */
public class BeerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, Filterable {

    private static final String TAG = BeerListAdapter.class.getSimpleName();
    /**
     * Null until the first filter, which sets it to a copy of the rows shown at that moment, taken
     * on the UI thread so that a sort meanwhile leaves it alone. Every later pass filters from it,
     * not from an earlier result.
     */
    ArrayList<BeerListModel> allBeers;
    private BeerClickListener<BeerListModel> clickListener;
    private BeerSelectListener<BeerListModel> selectListener;
    /**
     * The rows shown. It starts as the caller's list; after a filter pass it is the filtered list,
     * so later sorts reorder that list while allBeers keeps its own order.
     */
    ArrayList<BeerListModel> beers;
    /**
     * Told at the end of every publishResults, once the new rows are in place.
     */
    FilterListener filterListener;
    /**
     * Chooses the rule performFiltering applies: 0 all, 1 numbered, 2 unnumbered, 5-14 difficulty
     * or flavour, any other value a name search. The filter's worker thread reads it, so set it
     * before calling filter().
     */
    int filterMode = 0;
    private int lastSortMode = 0;
    /**
     * Matches a single ASCII letter or space; onBindViewHolder uses it to strip a section down to
     * what remains for the number column.
     */
    private Pattern letterPattern;

    private BeerListAdapter() {

    }

    /**
     * Keeps the caller's list by reference, so sorts here reorder it for the caller too, until a
     * filter pass replaces it.
     */
    public BeerListAdapter(ArrayList<BeerListModel> beers, FilterListener filterListener) {
        this.beers = beers;
        this.filterListener = filterListener;
        this.letterPattern = Pattern.compile("[a-zA-Z ]");
        // RecyclerView takes row ids from getItemId and uses them to match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Returns the live list, which is the filtered one after any filter pass.
     */
    public ArrayList<BeerListModel> getBeers() {
        return this.beers;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public int getFilterMode() {
        return filterMode;
    }

    /**
     * Linear search by id; only the first match changes. The model objects are shared with
     * allBeers, so the new rating is still there after the next filter pass.
     */
    public void updateRating(long beerId, float newRating) {
        for (BeerListModel beer : beers) {
            // The list is notified only when a match is found; an unknown id changes nothing.
            if (beer.getId() == beerId) {
                beer.setUserRating(newRating);
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setClickListener(BeerClickListener<BeerListModel> clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectListener(BeerSelectListener<BeerListModel> selectListener) {
        this.selectListener = selectListener;
    }

    public void sortByStyle() {
        // Collections.sort is stable, so beers with the same style keep their previous relative
        // order.
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                return b1.getStyle().compareTo(b2.getStyle());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByRating() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                // Ascending by rating, so 2.5 sorts before 4.0; equal ratings keep their prior
                // order.
                return Float.valueOf(b1.getUserRating()).compareTo(b2.getUserRating());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByRatingDescending() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                // Arguments are swapped to sort descending, so 4.0 sorts before 2.5.
                return Float.valueOf(b2.getUserRating()).compareTo(b1.getUserRating());
            }
        });
        notifyDataSetChanged();
    }

    public void sortBySection() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                // Natural String order of sections, which is case-sensitive.
                return b1.getSection().compareTo(b2.getSection());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByComplexity() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                return b1.getComplexity().compareTo(b2.getComplexity());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByFlavourProfile() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                return b1.getFlavourProfile().compareTo(b2.getFlavourProfile());
            }
        });
        notifyDataSetChanged();
    }

    public Filter getFilter() {
        if (allBeers == null) {
            allBeers = new ArrayList<>(beers);
        }
        // Each call returns a new Filter; every one shares allBeers and reads filterMode at the
        // moment it runs.
        return new Filter() {

            // Runs off the UI thread. It only reads allBeers and filterMode and builds a new list,
            // leaving beers alone until publishResults.
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<BeerListModel> filteredBeers = new ArrayList<BeerListModel>();

                // modes 0-2 ignore the constraint: all, numbered only, unnumbered only
                if (filterMode == 0 || filterMode == 1 || filterMode == 2) {
                    if (filterMode == 0)
                        filteredBeers.addAll(allBeers);
                    else {
                        for (BeerListModel beer : allBeers) {
                            switch (filterMode) {
                                case 1:
                                    // 999 marks an unnumbered beer, the same value
                                    // onBindViewHolder checks.
                                    if (beer.getNum() != 999)
                                        filteredBeers.add(beer);
                                    break;
                                case 2:
                                    if (beer.getNum() == 999)
                                        filteredBeers.add(beer);
                                    break;
                                default:

                                    break;
                            }
                        }
                    }
                } else {
                    // Outside the difficulty and flavour modes (5 to 14), which never read the
                    // constraint, an empty or null constraint shows every beer.
                    if ((filterMode < 5 || filterMode > 14) && (constraint == null || constraint.length() == 0)) {
                        filteredBeers.addAll(allBeers);
                    } else if (allBeers != null & allBeers.size() > 0) {
                        String filterString;
                        for (BeerListModel beer : allBeers) {
                            switch (filterMode) {
                                // Cases 5-7 compare complexity with the AppHelper difficulty texts
                                // for levels 0, 1 and 2.
                                case 5:
                                    if (beer.getComplexity().equals(AppHelper.getDifficultyText(0))) {
                                        filteredBeers.add(beer);
                                    }
                                    break;
                                case 6:
                                    if (beer.getComplexity().equals(AppHelper.getDifficultyText(1))) {
                                        filteredBeers.add(beer);
                                    }
                                    break;
                                case 7:
                                    if (beer.getComplexity().equals(AppHelper.getDifficultyText(2)))
                                        filteredBeers.add(beer);
                                    break;
                                case 8:
                                    // Cases 8-14 keep beers whose flavour profile equals the fixed
                                    // label exactly, case included.
                                    if (beer.getFlavourProfile().equals("Crisp"))
                                        filteredBeers.add(beer);
                                    break;
                                case 9:
                                    if (beer.getFlavourProfile().equals("Hoppy"))
                                        filteredBeers.add(beer);
                                    break;
                                case 10:
                                    if (beer.getFlavourProfile().equals("Malty"))
                                        filteredBeers.add(beer);
                                    break;
                                case 11:
                                    if (beer.getFlavourProfile().equals("Roasty"))
                                        filteredBeers.add(beer);
                                    break;
                                case 12:
                                    if (beer.getFlavourProfile().equals("Smoky"))
                                        filteredBeers.add(beer);
                                    break;
                                case 13:
                                    if (beer.getFlavourProfile().equals("Fruity/Spicy"))
                                        filteredBeers.add(beer);
                                    break;
                                case 14:
                                    if (beer.getFlavourProfile().equals("Tart/Funky"))
                                        filteredBeers.add(beer);
                                    break;
                                default:
                                    // Modes 3, 4 and anything outside 0-14 search by name, and the
                                    // constraint is non-empty here. The match is a
                                    // case-insensitive substring: "ale" keeps "Pale Ale".
                                    filterString = constraint.toString();
                                    if (beer.getName().toLowerCase().contains(filterString.toLowerCase())) {
                                        filteredBeers.add(beer);
                                    }
                                    break;
                            }
                        }
                    }
                }

                // publishResults reads count to choose how it notifies.
                filterResults.values = filteredBeers;
                filterResults.count = filteredBeers.size();

                return filterResults;
            }

            // Runs on the UI thread, the only place where beers is replaced.
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                if (filterResults.count == 0) {
                    // Called before the swap, so getItemCount still reports the old size; for
                    // example, 12 rows are removed starting at 0.
                    notifyItemRangeRemoved(0, getItemCount());
                    // The cast holds because performFiltering always stores an ArrayList of
                    // BeerListModel.
                    beers = (ArrayList<BeerListModel>) filterResults.values;
                } else {
                    beers = (ArrayList<BeerListModel>) filterResults.values;
                }
                // Both branches get a full refresh before the listener is told, so the listener
                // sees the new rows and count.
                notifyDataSetChanged();
                filterListener.onFilterFinished();
            }
        };
    }

    @Override
    public int getItemCount() {
        return beers.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the model's hashCode, the value that setHasStableIds relies on.
        return beers.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 selects the empty_view layout in onCreateViewHolder.
        if (beers.size() == 0)
            return 999;
        return super.getItemViewType(position);
    }

    public void sortByName() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                // Both names are uppercased, so case does not affect order: "amber" and "Amber"
                // compare equal.
                return b1.getName().toUpperCase().compareTo(b2.getName().toUpperCase());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByNameDescending() {
        Collections.sort(beers, new Comparator<BeerListModel>() {
            public int compare(BeerListModel b1, BeerListModel b2) {
                // b2 comes first, which sorts descending.
                return b2.getName().toUpperCase().compareTo(b1.getName().toUpperCase());
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only beer rows are bound; an EmptyViewHolder keeps its layout's own text.
        if (viewHolder instanceof BeerViewHolder) {
            BeerViewHolder beerViewHolder = (BeerViewHolder) viewHolder;
            beerViewHolder.nameView.setText(beers.get(i).getName());
            if (beers.get(i).getNum() != 999)
                beerViewHolder.numView.setText(String.valueOf(beers.get(i).getNum()));
            else {
                // unnumbered beers show their section with the letters stripped
                String remainderText = this.letterPattern.matcher(beers.get(i).getSection()).replaceAll("");
                // For example, section "Hall 4" becomes "4" and is shown as "S4"; digits and other
                // symbols are kept.
                beerViewHolder.numView.setText("S" + remainderText);
            }
            beerViewHolder.breweryView.setText(beers.get(i).getBreweryName());

            // The sold-out icon is set only on rows that are not scratched.
            if (beers.get(i).getScratched()) {
                beerViewHolder.scratchedIcon.setVisibility(View.VISIBLE);
            } else {
                beerViewHolder.scratchedIcon.setVisibility(View.GONE);
                if (beers.get(i).getSoldOut())
                    beerViewHolder.soldOutIcon.setVisibility(View.VISIBLE);
                else
                    beerViewHolder.soldOutIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the holder through the view's tag. The listener from setClickListener takes priority;
     * the one from setSelectListener is used only when that is null.
     */
    public void onClick(View view) {
        // The tag is the holder that onCreateViewHolder stored on this view.
        BeerViewHolder holder = (BeerViewHolder) view.getTag();
        // Layout position, so it indexes the list as currently shown. A row on its way out has none.
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) return;
        BeerListModel beer = beers.get(position);

        if (clickListener != null) {
            clickListener.onBeerClick(view, beer);
        } else {
            if (selectListener != null)
                selectListener.onBeerSelect(view, beer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // getItemViewType returns 999 when the list is empty.
        if (viewType == 999) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view, viewGroup, false);
            viewHolder = new EmptyViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beer_list_item, viewGroup, false);
            viewHolder = new BeerViewHolder(view);
            // Only beer rows get this adapter as click listener; the tag lets onClick find the
            // holder again.
            view.setOnClickListener(this);
            view.setTag(viewHolder);
        }

        return viewHolder;
    }
}
