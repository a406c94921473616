/*
 * Maps paddle rows from a cursor into models and runs paddle load, insert, delete and update
 * through background tasks that receive this repository. The constructor used decides the
 * callback: listView receives loaded lists, and new ids go to idView when it is set, otherwise to
 * listView. Each paddle row has an id, a position and up to five beer slots, each pairing a beer
 * number with a beer id.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.presenter.BeerCallback;
import net.welravia.android.gabs.presentation.view.presenter.PaddleCallback;

/**
 * Loads and stores paddles through background tasks, reporting back to a view callback.
 */
public class PaddleRepository {

    static final String TAG = PaddleRepository.class.getSimpleName();

    Context context;
    /**
     * Each constructor sets at most one of these two callbacks; the other stays null.
     */
    BeerCallback idView;
    PaddleCallback listView;

    /**
     * Leaves both callbacks null, which suits updatePaddle and deletePaddle because neither reads
     * them.
     */
    public PaddleRepository(Context context) {
        this.context = context;
    }

    public PaddleRepository(Context context, PaddleCallback listView) {
        this.context = context;
        this.listView = listView;
    }

    public PaddleRepository(Context context, BeerCallback idView) {
        this.context = context;
        this.idView = idView;
    }

    /**
     * Rewinds with moveToFirst, so the caller's position does not matter. An empty cursor skips
     * the loop, a null cursor gives an empty list, and the cursor is left open.
     */
    ArrayList<PaddleListModel> cursorToPaddleList(Cursor cursor) {
        ArrayList<PaddleListModel> paddles = new ArrayList<>();

        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                PaddleListModel pad = cursorToPaddle(cursor);
                paddles.add(pad);
                cursor.moveToNext();
            }
        }
        return paddles;
    }

    private PaddleListModel cursorToPaddle(Cursor cursor) {
        PaddleListModel paddleList = new PaddleListModel();

        // Default to the first column; replaced by _id when present.
        paddleList.setId(cursor.getInt(0));

        int index = cursor.getColumnIndex("_id");
        if (index != -1){
            paddleList.setId(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("paddle_position");
        if (index != -1){
            paddleList.setPosition(cursor.getInt(index));
        }

        // Check for beer 1.
        index = cursor.getColumnIndex("beer_num_1");
        // Slot n reads beer_num_n and beer_id_n and stores them at zero-based position n-1. For
        // example, beer_num_3 = 2 with beer_id_3 = 17 calls setBeer(17, 2, 2). A missing column or
        // SQL NULL in either column leaves that slot unset.
        if (index != -1 && !cursor.isNull(index)){
            int beerNum = cursor.getInt(index);
            int beerIndex = cursor.getColumnIndex("beer_id_1");

            // The beer number is read first but dropped if its id column is missing or null.
            if (beerIndex != -1 && !cursor.isNull(beerIndex)){
                long beerId = cursor.getLong(beerIndex);
                paddleList.setBeer(beerId, beerNum, 0);
            }
        }

        // Check for beer 2.
        index = cursor.getColumnIndex("beer_num_2");
        if (index != -1 && !cursor.isNull(index)){
            int beerNum = cursor.getInt(index);
            int beerIndex = cursor.getColumnIndex("beer_id_2");

            if (beerIndex != -1 && !cursor.isNull(beerIndex)){
                long beerId = cursor.getLong(beerIndex);
                paddleList.setBeer(beerId, beerNum, 1);
            }
        }

        // Check for beer 3.
        index = cursor.getColumnIndex("beer_num_3");
        if (index != -1 && !cursor.isNull(index)){
            int beerNum = cursor.getInt(index);
            int beerIndex = cursor.getColumnIndex("beer_id_3");

            if (beerIndex != -1 && !cursor.isNull(beerIndex)){
                long beerId = cursor.getLong(beerIndex);
                paddleList.setBeer(beerId, beerNum, 2);
            }
        }

        // Check for beer 4.
        index = cursor.getColumnIndex("beer_num_4");
        if (index != -1 && !cursor.isNull(index)){
            int beerNum = cursor.getInt(index);
            int beerIndex = cursor.getColumnIndex("beer_id_4");

            if (beerIndex != -1 && !cursor.isNull(beerIndex)){
                long beerId = cursor.getLong(beerIndex);
                paddleList.setBeer(beerId, beerNum, 3);
            }
        }

        // Check for beer 5.
        index = cursor.getColumnIndex("beer_num_5");
        if (index != -1 && !cursor.isNull(index)){
            int beerNum = cursor.getInt(index);
            int beerIndex = cursor.getColumnIndex("beer_id_5");

            if (beerIndex != -1 && !cursor.isNull(beerIndex)){
                long beerId = cursor.getLong(beerIndex);
                paddleList.setBeer(beerId, beerNum, 4);
            }
        }

        return paddleList;
    }

    /**
     * Results go to listView, so this needs the constructor that takes a PaddleCallback.
     */
    public void loadAll() {
        LoadPaddlesTask task = new LoadPaddlesTask(this, new PaddleListCallback() {
            @Override
            public void onPaddlesLoaded(ArrayList<PaddleListModel> list) {
                listView.onPaddlesLoaded(list);
            }
        });
        task.execute();
    }

    /**
     * Returns at once; the id reaches a callback only after the insert task finishes.
     */
    public void addPaddle(PaddleListModel paddle){
        InsertPaddleTask task = new InsertPaddleTask(this, new PaddleIdCallback() {
            @Override
            public void onIdReceived(long id) {
                if (idView != null) {
                    idView.onPaddleAdded(id);
                } else {
                    listView.onPaddleAdded(id);
                }
            }
        });
        task.execute(paddle);
    }

    public void deletePaddle(PaddleListModel paddle) {
        // The delete reports nothing back, so the view is not refreshed from here.
        DeletePaddleTask task = new DeletePaddleTask(this, new PaddleListCallback() {
            @Override
            public void onPaddlesLoaded(ArrayList<PaddleListModel> list) {
                // do nothing
            }
        });
        task.execute(paddle);
    }

    /**
     * Unlike the other operations, the update task gets no callback, so no one is told when it
     * finishes.
     */
    public void updatePaddle(PaddleListModel paddle) {
        UpdatePaddleTask task = new UpdatePaddleTask(this);
        task.execute(paddle);
    }
}
