package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.entity.SessionEntity;
import net.welravia.android.gabs.repository.mapper.EventMapper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the festival events from the festival data server into the database. The server sends
 * them wrapped in one FestivalEvent.
 */
public class FestivalEventModel extends FestivalModel<Event> {

    public FestivalEventModel(Context context, LoadListener callback, boolean isUpdate, String lastModified) {
        super(context, callback, isUpdate, lastModified);
    }

    public void getFestivalEventList() {
        api().getEvents(new Callback<FestivalEvent>() {
            @Override
            public void success(FestivalEvent festivalEvent, Response response) {
                FestivalEventModel.this.success(festivalEvent == null ? null : festivalEvent.getEvents(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                FestivalEventModel.this.failure(error);
            }
        });
    }

    @Override
    void write(List<Event> list, boolean isUpdate) {
        EventMapper eventMapper = new EventMapper(mContext);
        for (Event e : list) {
            SessionEntity event = eventMapper.toEntity(e);
            if (isUpdate) {
                eventMapper.delete(event);
            } else {
                eventMapper.save(event);
            }
        }
    }
}
