package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.entity.StandEntity;
import net.welravia.android.gabs.repository.entity.BreweryEntity;
import net.welravia.android.gabs.repository.rest.model.FestivalStand;
import net.welravia.android.gabs.repository.rest.model.Standholder;

/**
 * StandMapper - Helper class to convert FestivalStand data from the API and
 * persist it to the database.
 */
public class StandMapper {

    private static final String TAG = StandMapper.class.getSimpleName();

    // Define class members
    private Context context;
    private BeerDatabase repository;

    // Define mapper constructor method
    public StandMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(context);
    } // Bracket to end of mapper class constructor.

    /**
     * The overloads are picked by the argument's static type. This one writes the same table as
     * BeerMapper.save.
     */
    public long save(BeerEntity entity) {
        return this.repository.insertBeer(entity);
    } // Bracket to end of save method.

    /**
     * This overload writes through insertBrewery, like BreweryMapper.save.
     */
    public long save(BreweryEntity entity) {
        return this.repository.insertBrewery(entity);
    } // Bracket to end of save method.

    public long save(StandEntity entity) {
        return this.repository.insertStand(entity);
    } // Bracket to end of save method.

    /**
     * Mapper converts a FestivalStand into a StandEntity and only
     * handles logic to ensure non null values are set.
     * @return StandEntity
     */
    public StandEntity toEntity(FestivalStand festivalStand) {
        final StandEntity entity = new StandEntity();
        // The standholder is not null-checked, so a stand without one throws at the next line.
        final Standholder standholder = festivalStand.getStandholder();

        entity.setId(standholder.getStandId());
        if (standholder.getBusinessName() != null)
            entity.setName(standholder.getBusinessName());
        if (standholder.getLocation() != null)
            entity.setVenue(standholder.getLocation().toUpperCase());
        if (standholder.getDescription() != null)
            entity.setDescription(standholder.getDescription());
        // Only a positive stand number is kept; null, 0 or negative leave the default.
        if (standholder.getStandNumber() != null &&
                standholder.getStandNumber() > 0)
            entity.setNum(standholder.getStandNumber());

        return entity;
    } // Bracket to end of toEntity method.

    /**
     * Deletes here are updates through the repository, not row removals.
     */
    public boolean delete(BeerEntity entity) {
        return this.repository.updateBeer(entity);
    } // Bracket to end of delete method.

    public boolean delete(BreweryEntity entity) {
        return this.repository.updateBrewery(entity);
    } // Bracket to end of delete method.

    public boolean delete(StandEntity entity) {
        return this.repository.updateStand(entity);
    } // Bracket to end of delete method.

} // Bracket to end of the data mapper class definition.
