package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.FoodTermEntity;
import net.welravia.android.gabs.repository.rest.model.FoodMatch;

/**
 * FoodMatchMapper - Helper class to convert FoodMatch data from the API and
 * persist it to the database.
 */
public class FoodMatchMapper {

    private static final String TAG = FoodMatchMapper.class.getSimpleName();

    // Define object class members...
    private Context context;
    private BeerDatabase repository;

    // Define mapper class constructor object instance...
    public FoodMatchMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Method to save entity...
    public long save(FoodTermEntity entity) {
        // Returns the insertFoodTerm result unchanged; mapping and saving are separate steps.
        return this.repository.insertFoodTerm(entity);
    } // Bracket to end of save method.

    /**
     * Mapper converts FoodMatch to FoodTermEntity.
     * @param foodItem FoodMatch data from the API.
     * @return FoodTermEntity
     */
    public FoodTermEntity toEntity(FoodMatch foodItem) {
        // Unlike the other mappers, nothing is null-checked, so a null name is stored as null.
        FoodTermEntity entity = new FoodTermEntity();

        // The term id is passed through without unboxing.
        entity.setId(foodItem.getTermId());
        entity.setName(foodItem.getTermName());

        return entity;
    } // Bracket to end of toEntity method.

} // Bracket to end of the data mapper class definition.
