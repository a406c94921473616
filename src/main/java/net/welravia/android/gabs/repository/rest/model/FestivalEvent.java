package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The events endpoint's one object, wrapping the list of events under "events".
 */
public class FestivalEvent {

	@Expose
	private List<Event> events = new ArrayList<Event>();

	public List<Event> getEvents() {
		return events;
	}
}
