package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.SessionEntity;
import net.welravia.android.gabs.repository.rest.model.Event;

/**
 * EventMapper - Helper class to convert Event data from the API and
 * persist it to the database.
 */
public class EventMapper {

    private static final String TAG = EventMapper.class.getSimpleName();

    private Context context;
    private BeerDatabase repository;

    public EventMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity...
    public long save(SessionEntity entity) {
        return this.repository.insertEvent(entity);
    } // Bracket to end save method.

    /**
     * Mapper converts Event to SessionEntity and only handles logic
     * to ensure non null values are set.
     * @param eventItem Event data from the API.
     * @return SessionEntity
     */
    public SessionEntity toEntity(Event eventItem) {
        final SessionEntity entity = new SessionEntity();

        // The id is stored as given, with no null check.
        entity.setId(eventItem.getId());

        if (eventItem.getDatetime() != null)
            entity.setStartDateTime(eventItem.getDatetime());

        final String stand = eventItem.getStand();
        // Events held at a stand get the fixed value 4, others, with no stand too, are
        // derived from their track.
        if (stand != null && stand.length() > 0 && !stand.equals("0")) {
            entity.setStandId(eventItem.getStand());
            entity.setTrack(4);
        } else if (eventItem.getTrack() != null)
            entity.setTrack(AppHelper.getVenueIndex
                    (eventItem.getTrack()));

        // toUpperCase uses the device default locale, so the stored text can differ by locale, for
        // example a dotless i under Turkish.
        if (eventItem.getCity() != null)
            entity.setVenue(eventItem.getCity().toUpperCase());

        if (eventItem.getName() != null)
            entity.setTitle(eventItem.getName());

        if (eventItem.getDescription() != null)
            entity.setDescription(eventItem.getDescription());

        if (eventItem.getDeleted() != null)
            entity.setFavourite(eventItem.getDeleted());

        return entity;
    } // Bracket to end toEntity method.

    // Helper method to delete entity...
    public boolean delete(SessionEntity entity) {
        // Deleting goes through updateEvent, so the row is updated rather than removed.
        return this.repository.updateEvent(entity);
    } // Bracket to end delete method.

} // Bracket to end of the data mapper class definition.
