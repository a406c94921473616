/*
 * Drives one tasting paddle through its life. BeerPresenter adds the paddle and reports its new
 * id, and PaddlePresenter lists, syncs and deletes it. Each step is checked by loading the list
 * again. The same paddle object is reused throughout, so it carries the stored id into the sync
 * and delete calls.
 */
package net.welravia.android.gabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleListView;
import net.welravia.android.gabs.presentation.view.PaddleStatusView;
import net.welravia.android.gabs.presentation.view.presenter.BeerPresenter;
import net.welravia.android.gabs.presentation.view.presenter.PaddlePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A tasting paddle made of festival beers is added, updated and deleted through the presenters.
 */
@RunWith(RobolectricTestRunner.class)
public class PaddlesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, Object[]> calls = Festival.calls();

    /**
     * Asks the presenter for its paddles and returns the list that its view's showPaddles
     * receives.
     */
    private ArrayList<PaddleListModel> load(PaddlePresenter presenter) throws Exception {
        presenter.loadPaddles();
        return Festival.await(calls, "showPaddles");
    }

    @Test
    public void paddleIsAddedUpdatedAndDeleted() throws Exception {
        Festival.save(context);
        PaddleListModel paddle = new PaddleListModel();
        // Slot 0 gets beer 101 with 12, which the list reads back as getNum0() and getBeerId(0).
        paddle.setBeer(101, 12, 0);
        new BeerPresenter(Festival.view(PaddleStatusView.class, context, calls)).addPaddle(paddle);
        long id = Festival.<Long>await(calls, "showPaddleId");
        assertTrue(id > 0);
        paddle.setId(id);

        PaddlePresenter presenter = new PaddlePresenter(Festival.view(PaddleListView.class, context, calls));
        ArrayList<PaddleListModel> paddles = load(presenter);
        assertEquals(1, paddles.size());
        assertEquals(12, paddles.get(0).getNum0());
        assertEquals(101, paddles.get(0).getBeerId(0));

        // Slot 1 now also holds beer 101; the dirty flag goes along with the change into
        // syncPaddles, and the reload shows slot 1 stored.
        paddle.setBeer(101, 12, 1);
        paddle.setDirty(true);
        presenter.syncPaddles(context, new ArrayList<>(List.of(paddle)));
        assertEquals(101, load(presenter).get(0).getBeerId(1));

        presenter.deletePaddle(paddle);
        // The view is handed the very object that was deleted, not an equal copy.
        assertSame(paddle, Festival.await(calls, "showPaddleRemoved"));
        assertEquals(0, load(presenter).size());
    }
}
