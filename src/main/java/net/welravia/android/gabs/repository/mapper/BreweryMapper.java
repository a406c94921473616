package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.BreweryEntity;
import net.welravia.android.gabs.repository.rest.model.Brewery;

/**
 * BreweryMapper - Helper class to convert Brewery data from the API and
 * persist it to the database.
 */
public class BreweryMapper {

    private static final String TAG = BreweryMapper.class.getSimpleName();

    // Define class members...
    private Context context;
    private BeerDatabase repository;

    // Define mapper class constructor object instance...
    public BreweryMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity...
    public long save(BreweryEntity entity) {
        // Returns the insertBrewery result unchanged; mapping and saving are separate steps.
        return this.repository.insertBrewery(entity);
    } // Bracket to end save method.

    /**
     * Mapper converts Brewery to BreweryEntity and only handles logic
     * to ensure non null values are set.
     * @param breweryItem Brewery data from the API.
     * @return BreweryEntity
     */
    public BreweryEntity toEntity(Brewery breweryItem) {
        final BreweryEntity entity = new BreweryEntity();

        // The id is unboxed, so a null brewery id throws NullPointerException.
        entity.setId(breweryItem.getId().intValue());

        // Each field below is set only when the API sent it, so a null leaves the BreweryEntity
        // default in place.
        if (breweryItem.getName() != null)
            entity.setName(breweryItem.getName());

        if (breweryItem.getDescription() != null)
            entity.setDescription(breweryItem.getDescription());

        if (breweryItem.getWebsite() != null)
            entity.setWebsite(breweryItem.getWebsite());

        if (breweryItem.getRegion() != null)
            entity.setRegion(breweryItem.getRegion());

        return entity;
    } // Bracket to end toEntity method.

    // Helper method to delete entity...
    public boolean delete(BreweryEntity entity) {
        // Deleting goes through updateBrewery, so the row is updated rather than removed.
        return this.repository.updateBrewery(entity);
    } // Bracket to end delete method.

} // Bracket to end of the data mapper class definition.
