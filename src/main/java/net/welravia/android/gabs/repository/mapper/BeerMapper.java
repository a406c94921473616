package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.rest.model.Beer;

/**
 * BeerMapper - Helper class to convert Beer data from the API and
 * persist it to the database.
 */
public class BeerMapper {

    private static final String TAG = BeerMapper.class.getSimpleName();

    // Define class members...
    private Context context;
    private BeerDatabase repository;

    // Define mapper class constructor object instance...
    public BeerMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity...
    public long save(BeerEntity entity) {
        return this.repository.insertBeer(entity);
    } // Bracket to end save method.

    /**
     * Mapper converts Beer to BeerEntity and also handles logic to
     * ensure null values are only set if they exist on the object.
     * @param beer Beer received from the API.
     * @param breweryId Brewery id to set, ignored when 0.
     * @return BeerEntity
     */
    public BeerEntity toEntity(Beer beer, int breweryId) {
        final BeerEntity entity = new BeerEntity();

        // A null beer id throws here, since it is unboxed with intValue.
        entity.setId(beer.getId().intValue());

        if (beer.getSoldOut() != null) entity.setSoldOut(beer.getSoldOut());
        if (beer.getName() != null) entity.setName(beer.getName());
        if (beer.getDescription() != null)
            entity.setDescription(beer.getDescription());
        // An untappd id or abv of 0 counts as absent, so the entity keeps its default.
        if (beer.getUntappdId() != 0) entity.setUntappdId(beer.getUntappdId());
        if (beer.getAbv() != 0) entity.setAbv(beer.getAbv());
        // A number of 0 is stored as 999.
        if (beer.getNumber() != null)
            entity.setNum((beer.getNumber() == 0 ? 999 :
                beer.getNumber()));
        if (beer.getComplexity() != null)
            entity.setComplexity(beer.getComplexity());
        if (beer.getScratched() != null)
            entity.setScratched(beer.getScratched());
        // A breweryId of 0 leaves the brewery id at its default.
        if (breweryId != 0) entity.setBreweryId(breweryId);

        // The character is resolved to a stored id through a database lookup, so the result
        // depends on what the character table already holds when beers are mapped.
        if (beer.getCharacter() != null)
            entity.setCharacterId(this.repository.
                            fetchBeerCharacterId(beer.getCharacter()));

        if (beer.getDeleted() != null) entity.setDeleted(beer.getDeleted());
        if (beer.getHalfGlass() != null)
            entity.setHalfGlass(beer.getHalfGlass());
        if (beer.getGlassPrice() != null)
            entity.setNumTokens(beer.getGlassPrice());
        if (beer.getStyle() != null) entity.setStyle(beer.getStyle());
        // The band is taken from the raw number, not the 999 substitute, so a number of 0 gives
        // num 999 but the band of 0.
        if (beer.getNumber() != null)
            entity.setSection(AppHelper.getValueBand(beer.getNumber()));

        return entity;
    } // Bracket to end toEntity method.

    // Helper method to delete entity...
    public boolean delete(BeerEntity entity) {
        // Deleting goes through updateBeer, so the row is updated rather than removed.
        return this.repository.updateBeer(entity);
    } // Bracket to end delete method.

} // Bracket to end of the data mapper class definition.
