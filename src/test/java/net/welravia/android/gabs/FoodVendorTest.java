/*
 * Checks the vendors and their dishes that come out of the bundled food data in two cases: after
 * one dish is passed through the food mapper, and after a database kept as version 2 is opened
 * again. Before each test the bundled food is loaded through FestivalFoodModel, and the test waits
 * until its load listener reports true. Each test then goes from a dish id to the dish's detail,
 * and from the detail's vendor id to the vendor's detail. It compares the vendor's name followed
 * by its dish names.
 */
package net.welravia.android.gabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.presentation.view.FoodDetailView;
import net.welravia.android.gabs.presentation.view.FoodVendorDetailView;
import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.presentation.view.presenter.FoodDetailPresenter;
import net.welravia.android.gabs.presentation.view.presenter.FoodVendorDetailPresenter;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.mapper.FoodMapper;
import net.welravia.android.gabs.repository.rest.model.FestivalFood;
import net.welravia.android.gabs.repository.rest.model.FestivalFoodModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bundled food, loaded as the app loads it, gives each vendor with its dishes after an update
 * too (the food screen tests cover the first load).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodVendorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, Object[]> calls = Festival.calls();

    @Before
    public void loadFood() throws Exception {
        Festival.reset();
        new FestivalFoodModel(context, Festival.view(LoadListener.class, context, calls), false, "").getFestivalFoodList();
        // The load does not finish on the test thread, so the test blocks on the listener's
        // onLoadState call; the lookups below read what this load stored.
        assertEquals(true, Festival.await(calls, "onLoadState"));
    }

    /** The vendor that the dish's detail names, and the names of its dishes. */
    private List<String> vendorOf(long dishId) throws Exception {
        new FoodDetailPresenter(Festival.view(FoodDetailView.class, context, calls)).loadFood(dishId);
        FoodDetailModel dish = Festival.await(calls, "showFoodDetail");
        // The vendor is reached only through the id in the dish's detail, so a dish carrying a
        // wrong vendor id shows up here as a wrong vendor name.
        new FoodVendorDetailPresenter(Festival.view(FoodVendorDetailView.class, context, calls)).loadVendorDetails(dish.getVendorId());
        FoodVendorDetailModel vendor = Festival.await(calls, "showFoodVendorDetail");
        // The result is the vendor's name first, then its dishes in the order the vendor detail
        // gives them, e.g. Deli Bay, Berry tart, Cheese board.
        List<String> names = new ArrayList<>(List.of(vendor.getName()));
        for (FoodListModel food : vendor.getFoodList()) names.add(food.getName());
        return names;
    }

    @Test
    public void anUpdatedDishJoinsItsNewVendor() throws Exception {
        FoodMapper food = new FoodMapper(context);
        // The entity is built from a FestivalFood parsed from JSON; afterwards dish 301 must
        // resolve to Deli Bay, with Pretzel listed among its dishes.
        food.delete(food.toEntity(Festival.parse("{'id': 301, 'dish_name': 'Pretzel', 'vendor_name': 'Deli Bay', 'location': 'S'}",
                new TypeToken<FestivalFood>() { })));
        assertEquals(List.of("Deli Bay", "Berry tart", "Cheese board", "Pretzel"), vendorOf(301));
    }

    @Test
    public void anInstallOfVersionTwoGetsItsVendorsOnUpgrade() throws Exception {
        // the food as version 2 kept it: no Food_Vendor table and no vendor ids
        SQLiteDatabase db = BeerDatabase.getInstance(context).getWritableDatabase();
        // Dropping the table and zeroing food_vendor_id on every row, since the update has no
        // WHERE clause, leaves vendors that can only come back through the upgrade.
        db.execSQL("DROP TABLE Food_Vendor");
        db.execSQL("UPDATE Food SET food_vendor_id = 0");
        db.setVersion(2);
        // Closing the shared instance means the next open in vendorOf(303) reads version 2 afresh;
        // Festival.reset() follows before that lookup.
        BeerDatabase.getInstance(context).close();
        Festival.reset();
        assertEquals(List.of("Deli Bay", "Berry tart", "Cheese board"), vendorOf(303));
    }
}
