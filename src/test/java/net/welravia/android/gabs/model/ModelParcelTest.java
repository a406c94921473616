/*
 * Round-trips each model through a Parcel and compares the fields it set with what comes back.
 * roundTrip writes the model with writeParcelable and a marker string after it, then reads both
 * back from the start. A model whose read consumes more or less than its write leaves the marker
 * misaligned. The check then fails even if the model's own fields match.
 */
package net.welravia.android.gabs.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Models put into a Parcel, as a bundle or intent extra does, come back whole and of their type. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    /** Writes the model as a bundle does, with a marker after it that must read back in place. */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T model) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class name before the fields, which is why readParcelable
        // needs a class loader that can find the model class.
        parcel.writeParcelable(model, 0);
        parcel.writeString("next");
        parcel.setDataPosition(0);
        T back = (T) parcel.readParcelable(ModelParcelTest.class.getClassLoader());
        assertEquals("next", parcel.readString());
        // recycle returns the parcel to Android's pool, so it comes only after the last read.
        parcel.recycle();
        return back;
    }

    @Test
    public void beerNotes() {
        BeerUserNotesModel notes = new BeerUserNotesModel();
        notes.setId(7);
        notes.setRating(3.5f);
        notes.setNotes("Resin and pine");
        BeerUserNotesModel back = roundTrip(notes);
        // The id is compared as 7L and the rating as 3.5f because List.equals compares boxed
        // values, where an Integer 7 would not equal a Long 7.
        assertEquals(List.of(7L, 3.5f, "Resin and pine"), List.of(back.getId(), back.getRating(), back.getNotes()));
    }

    @Test
    public void foodDetail() {
        FoodDetailModel food = new FoodDetailModel();
        food.setName("Pork pie");
        food.setNumTokens(3);
        food.setDescription("Hot water crust");
        FoodDetailModel back = roundTrip(food);
        assertEquals(List.of("Pork pie", 3, "Hot water crust"), List.of(back.getName(), back.getNumTokens(), back.getDescription()));
    }

    @Test
    public void standsWithTheirBeer() {
        BeerDetailModel beer = new BeerDetailModel();
        beer.setName("Pine Ridge IPA");
        beer.setDescription("Piney");
        StandListModel stand = new StandListModel();
        stand.setDescription("Taps");
        stand.setBeerList(beer);
        StandListModel back = roundTrip(stand);
        // The cast checks that the beer inside the stand comes back as a BeerDetailModel, whose
        // description is reached only through that cast.
        assertEquals(List.of("Taps", "Pine Ridge IPA", "Piney"),
                List.of(back.getDescription(), back.getBeerList().getName(), ((BeerDetailModel) back.getBeerList()).getDescription()));

        StandDetailModel detail = new StandDetailModel();
        detail.setName("Hop Shed");
        detail.setDescription("Six taps");
        StandDetailModel detailBack = roundTrip(detail);
        assertEquals(List.of("Hop Shed", "Six taps"), List.of(detailBack.getName(), detailBack.getDescription()));
    }

    @Test
    public void eventDetail() {
        EventDetailModel event = new EventDetailModel();
        event.setName("Meet the brewer");
        event.setDescription("A talk");
        EventDetailModel back = roundTrip(event);
        assertEquals(List.of("Meet the brewer", "A talk"), List.of(back.getName(), back.getDescription()));
    }

    @Test
    public void vendorDetailWithItsDishes() {
        FoodDetailModel dish = new FoodDetailModel();
        dish.setName("Pork pie");
        dish.setNumTokens(3);
        FoodVendorDetailModel vendor = new FoodVendorDetailModel();
        vendor.setDescription("Pies");
        vendor.setWebsite("pies.example");
        vendor.setFoodList(new ArrayList<>(List.of(dish)));
        FoodVendorDetailModel back = roundTrip(vendor);
        // The dish went in as a FoodDetailModel and is read back as a FoodListModel, the element
        // type of the vendor's list.
        FoodListModel dishBack = back.getFoodList().get(0);
        assertEquals(List.of("Pies", "pies.example", "Pork pie", 3),
                List.of(back.getDescription(), back.getWebsite(), dishBack.getName(), dishBack.getNumTokens()));
    }
}
