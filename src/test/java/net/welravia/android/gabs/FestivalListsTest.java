/*
 * Runs each list and detail screen's loading path end to end on the data from Festival.save.
 * Presenters or repositories read the database in the background, the recording views capture what
 * would be shown, and Festival.await collects it. As the expected results show, city 0 covers
 * locations M and m and city 1 covers location S. The later tests first write changed entities
 * through the mappers and then check that the lists show the changes.
 */
package net.welravia.android.gabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.welravia.android.gabs.model.BeerDetailModel;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.EventListModel;
import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.model.StandListModel;
import net.welravia.android.gabs.presentation.view.BeerDetailView;
import net.welravia.android.gabs.presentation.view.BeerListView;
import net.welravia.android.gabs.presentation.view.CheckInView;
import net.welravia.android.gabs.presentation.view.FoodListView;
import net.welravia.android.gabs.presentation.view.StandListView;
import net.welravia.android.gabs.presentation.view.presenter.BeerDetailPresenter;
import net.welravia.android.gabs.presentation.view.presenter.BeerListPresenter;
import net.welravia.android.gabs.presentation.view.presenter.BeerNotesPresenter;
import net.welravia.android.gabs.presentation.view.presenter.EventListCallback;
import net.welravia.android.gabs.presentation.view.presenter.FoodListPresenter;
import net.welravia.android.gabs.presentation.view.presenter.StandPresenter;
import net.welravia.android.gabs.repository.cursor.EventRepository;
import net.welravia.android.gabs.repository.mapper.BeerMapper;
import net.welravia.android.gabs.repository.mapper.BreweryMapper;
import net.welravia.android.gabs.repository.mapper.EventMapper;
import net.welravia.android.gabs.repository.mapper.FoodMapper;
import net.welravia.android.gabs.repository.mapper.StandMapper;
import net.welravia.android.gabs.repository.rest.model.Beer;
import net.welravia.android.gabs.repository.rest.model.Brewery;
import net.welravia.android.gabs.repository.rest.model.Event;
import net.welravia.android.gabs.repository.rest.model.FestivalFood;
import net.welravia.android.gabs.repository.rest.model.FestivalStand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Festival data saved through the mappers comes back through the repositories and presenters
 * in each list the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FestivalListsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One map per test; every view made with it records into it, and each await removes what it
     * reads.
     */
    private final Map<String, Object[]> calls = Festival.calls();

    @Before
    public void saveFestival() throws Exception {
        Festival.save(context);
    }

    /**
     * Returns the shown beer names in order; the tests pass a foodId of -1 for no food filter.
     */
    private List<String> beers(boolean festivalOnly, int city, long foodId) throws Exception {
        new BeerListPresenter(Festival.view(BeerListView.class, context, calls)).loadBeers(festivalOnly, city, foodId);
        List<String> names = new ArrayList<>();
        for (BeerListModel beer : Festival.<ArrayList<BeerListModel>>await(calls, "showBeers")) names.add(beer.getName());
        return names;
    }

    private List<String> foods(int city, long characterId) throws Exception {
        FoodListPresenter presenter = new FoodListPresenter(Festival.view(FoodListView.class, context, calls));
        // A characterId of -1 takes the plain city list; any other id lists only the food that
        // matches that character.
        if (characterId == -1) presenter.loadFoodList(city);
        else presenter.loadFoodListWithId(city, characterId);
        List<String> names = new ArrayList<>();
        for (FoodListModel food : Festival.<ArrayList<FoodListModel>>await(calls, "showFoods")) names.add(food.getName());
        return names;
    }

    @Test
    public void cityBeersAreTheNumberedOnesAndThoseOfTheCitysStands() throws Exception {
        // City 0 gets the numbered Test IPA plus the beer of stand s1 (location m); city 1 gets
        // Test IPA plus stand s2's beer. Unnumbered, with number 0 and no stand, is in neither.
        assertEquals(List.of("Test IPA", "Stand Lager"), beers(false, 0, -1));
        assertEquals(List.of("Test IPA", "Harbour Ale"), beers(false, 1, -1));
    }

    @Test
    public void festivalBeersAreOnlyTheNumberedOnes() throws Exception {
        // With festivalOnly, stand beers drop out and only the numbered beer remains.
        List<String> names = beers(true, 0, -1);
        assertEquals(List.of("Test IPA"), names);
    }

    @Test
    public void beersForAFoodMatchItsTermsThroughTheTaxonomy() throws Exception {
        // Food 301 has term 11, which character 1 (Hop) matches, giving Test IPA; Harbour Ale is
        // also Hop but sits at a city 1 stand.
        assertEquals(List.of("Test IPA"), beers(false, 0, 301));
        // Food 302 has term 13, which Crisp matches: Stand Lager qualifies, while Unnumbered is
        // Crisp but has number 0.
        assertEquals(List.of("Stand Lager"), beers(false, 0, 302));
    }

    @Test
    public void beerDetailShowsTheBeerWithItsBrewery() throws Exception {
        // Beer 101's detail joins brewery 7, whose region shows as the origin.
        new BeerDetailPresenter(Festival.view(BeerDetailView.class, context, calls)).initialise(101);
        BeerDetailModel beer = Festival.await(calls, "showBeerDetail");
        assertEquals("Test IPA", beer.getName());
        assertEquals("Hop Brewing", beer.getBreweryName());
        assertEquals("VIC", beer.getBreweryOrigin());
        assertEquals(12, beer.getNum());
    }

    @Test
    public void eventsOfACityShowTheirStandOrTheirVenue() throws Exception {
        // The repository reports through a callback rather than a view, so the lambda records the
        // list under its own name.
        new EventRepository(context, (EventListCallback) events -> calls.put("events", new Object[]{events})).loadEventsByMode(0);
        ArrayList<EventListModel> events = Festival.await(calls, "events");
        // e3 is at location S, which leaves two events; Opening, with the earlier datetime, comes
        // first although it is second in the data.
        assertEquals(2, events.size());
        assertEquals("Opening", events.get(0).getName());
        // With an empty stand the location is the track name; with stand s1 it is "Stand s1".
        assertEquals("Silent Disco", events.get(0).getLocation());
        assertEquals("Meet the brewer", events.get(1).getName());
        assertEquals("Stand s1", events.get(1).getLocation());
    }

    @Test
    public void standsOfACityComeWithTheirBeers() throws Exception {
        new StandPresenter(Festival.view(StandListView.class, context, calls)).loadStands(0);
        ArrayList<StandListModel> stands = Festival.await(calls, "showStands");
        // Stand s1 yields two entries: the stand itself, whose beer list id is -1, then an entry
        // carrying its one beer.
        assertEquals(2, stands.size());
        assertEquals("Lager Stand", stands.get(0).getName());
        assertEquals(3, stands.get(0).getNum());
        assertEquals(-1, stands.get(0).getBeerList().getId());
        assertEquals("Stand Lager", stands.get(1).getBeerList().getName());
    }

    @Test
    public void foodOfACityComesWithVendorAndDietary() throws Exception {
        new FoodListPresenter(Festival.view(FoodListView.class, context, calls)).loadFoodList(0);
        ArrayList<FoodListModel> food = Festival.await(calls, "showFoods");
        // Pie is at location S, so city 0 has two dishes, with Green's salad first.
        assertEquals(2, food.size());
        assertEquals("Green", food.get(0).getFoodVendor());
        assertEquals("Pretzel", food.get(1).getName());
        // The dietary list ['V', 'GF'] is joined with a comma, and its two entries give the token
        // count.
        assertEquals("V,GF", food.get(1).getDietary());
        assertEquals(2, food.get(1).getNumTokens());
    }

    @Test
    public void foodForABeerCharacterIsTheFoodOfItsMatchingTerms() throws Exception {
        // Character 1 matches term 11, giving Pretzel in city 0 and Pie in city 1; character 2
        // matches term 13, giving Salad.
        assertEquals(List.of("Pretzel"), foods(0, 1));
        assertEquals(List.of("Salad"), foods(0, 2));
        assertEquals(List.of("Pie"), foods(1, 1));
    }

    @Test
    public void ratingAndNotesAreSavedAndLoaded() throws Exception {
        BeerNotesPresenter presenter = new BeerNotesPresenter(Festival.view(CheckInView.class, context, calls));
        presenter.saveUserNotes(101, 4.5f, "Piney");
        presenter.loadUserNotes(101);
        // The rating and notes saved for beer 101 come back as showRating's first two arguments.
        Object[] shown = Festival.awaitCall(calls, "showRating");
        assertEquals(4.5f, (Float) shown[0], 0f);
        assertEquals("Piney", shown[1]);
    }

    @Test
    public void beerAndBreweryUpdatesReachTheBeerList() throws Exception {
        BeerMapper beers = new BeerMapper(context);
        Beer beer = Festival.parse("{'id': 101, 'number': 12, 'name': 'Test IPA 2'}", new TypeToken<Beer>() { });
        // Calling delete with beer 101 under a new name is what changes it here: the call returns
        // true and the list then shows the new name.
        assertTrue(beers.delete(beers.toEntity(beer, 7)));
        BreweryMapper breweries = new BreweryMapper(context);
        // A brewery entity with only a new region for brewery 7 changes the origin shown for its
        // beers.
        breweries.delete(breweries.toEntity(Festival.parse("{'id': 7, 'region': 'NSW'}", new TypeToken<Brewery>() { })));
        new BeerListPresenter(Festival.view(BeerListView.class, context, calls)).loadBeers(true, 0, -1);
        BeerListModel shown = Festival.<ArrayList<BeerListModel>>await(calls, "showBeers").get(0);
        assertEquals("Test IPA 2", shown.getName());
        assertEquals("NSW", shown.getBreweryOrigin());
        assertEquals(12, shown.getNum());
    }

    @Test
    public void foodUpdateKeepsEachOfItsTermsAndNewFoodIsInserted() throws Exception {
        FoodMapper food = new FoodMapper(context);
        // Giving dish 301 the terms 11 and 13 puts Pretzel under both characters, as the two food
        // lists below expect.
        food.delete(food.toEntity(Festival.parse("{'id': 301, 'dish_name': 'Pretzel', 'dish_type': [11, 13], 'location': 'M'}",
                new TypeToken<FestivalFood>() { })));
        // A new dish goes in through save, which answers a positive value for the inserted row.
        assertTrue(food.save(food.toEntity(Festival.parse("{'id': 304, 'dish_name': 'Taco', 'dish_type': [11], 'location': 'M'}",
                new TypeToken<FestivalFood>() { }))) > 0);
        assertEquals(List.of("Pretzel", "Taco"), foods(0, 1));
        assertEquals(List.of("Pretzel", "Salad"), foods(0, 2));
    }

    @Test
    public void eventAndStandUpdatesReachTheirLists() throws Exception {
        EventMapper events = new EventMapper(context);
        // An update that gives e1 only a new name keeps it first in city 0's list.
        events.delete(events.toEntity(Festival.parse("{'id': 'e1', 'name': 'Grand opening'}", new TypeToken<Event>() { })));
        new EventRepository(context, (EventListCallback) list -> calls.put("events", new Object[]{list})).loadEventsByMode(0);
        assertEquals("Grand opening", Festival.<ArrayList<EventListModel>>await(calls, "events").get(0).getName());

        StandMapper stands = new StandMapper(context);
        // An update that gives s1 only a new business name shows in the stand list.
        stands.delete(stands.toEntity(Festival.parse("{'standholder': {'stand_id': 's1', 'business_name': 'Ale Stand'}}",
                new TypeToken<FestivalStand>() { })));
        new StandPresenter(Festival.view(StandListView.class, context, calls)).loadStands(0);
        assertEquals("Ale Stand", Festival.<ArrayList<StandListModel>>await(calls, "showStands").get(0).getName());
    }
}
