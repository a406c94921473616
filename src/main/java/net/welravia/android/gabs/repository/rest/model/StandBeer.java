package net.welravia.android.gabs.repository.rest.model;

/**
 * A beer served at a stand: the same "beer" and "brewery" pair as a FestivalBeer.
 */
public class StandBeer extends FestivalBeer {
}
