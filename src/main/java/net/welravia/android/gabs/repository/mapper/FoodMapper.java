package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.repository.cursor.FoodRepositoryHolder;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.FoodEntity;
import net.welravia.android.gabs.repository.rest.model.FestivalFood;

/**
 * FoodMapper - Helper class to convert FestivalFood data from the API and
 * persist it to the database.
 */
public class FoodMapper {

    private static final String TAG = FoodMapper.class.getSimpleName();

    // Define class members...
    private FoodRepositoryHolder foodSyncer;
    private Context context;
    private BeerDatabase repository;

    // Never assigned, so the holder is created with null.
    private FoodSyncListener listener;

    public FoodMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
        // The holder is built on every construction, and always receives the null listener.
        this.foodSyncer = new FoodRepositoryHolder(this.context, listener);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity...
    public long save(FoodEntity entity) {
        return this.repository.insertFood(entity);
    } // Bracket to end of save method.

    /**
     * Mapper converts FestivalFood to FoodEntity and only handles logic
     * to ensure non null values are set.
     * @param food FestivalFood data from the API.
     * @return FoodEntity
     */
    public FoodEntity toEntity(FestivalFood food) {
        final FoodEntity entity = new FoodEntity();
        entity.setId(food.getId());

        // Null or empty cost gives 0. Otherwise it is parsed as a number and rounded to whole
        // tokens, so "12" gives 12 and "4.50" gives 5.
        if (food.getCost() != null && food.getCost().length() > 0)
            entity.setNumTokens(Math.round(Float.valueOf(food.getCost())));
        else entity.setNumTokens(0);

        if (food.getDishDietary() != null) {
            // Dietary marks are folded together with a comma separator through joinNonEmpty. An
            // empty list stores an empty string, and a null list leaves dietary unset.
            String dietary = "";
            for (String mark : food.getDishDietary())
                dietary = AppHelper.joinNonEmpty(dietary, ",", mark);
            entity.setDietary(dietary);
        }

        if (food.getDishName() != null)
            entity.setName(food.getDishName());
        if (food.getDescription() != null)
            entity.setDescription(food.getDescription());
        if (food.getDishType() != null)
            entity.setFoodTerms(food.getDishType());
        if (food.getVendorName() != null)
            entity.setVendorName(food.getVendorName());
        // toUpperCase uses the device default locale.
        if (food.getLocation() != null)
            entity.setVenue(food.getLocation().toUpperCase());

        return entity;
    } // Bracket to end of toEntity method.

    // Helper method to delete entity...
    public boolean delete(FoodEntity entity) {
        // Deleting goes through updateFood, so the row is updated rather than removed.
        return this.repository.updateFood(entity);
    } // Bracket to end of delete method.

} // Bracket to end of the mapper class definition.
