/*
 * Shared fixtures for the Robolectric tests. save resets the database singleton and stores the
 * JSON below: Gson parses it into the server's models, and the same mappers the loads use write
 * it. view builds a dynamic proxy for a view interface that records its calls in a map. await and
 * awaitCall then drive the main looper until the presenter's background work makes the expected
 * call. A test creates the map with calls, passes it to view, starts the presenter and awaits the
 * method name it expects.
 */
package net.welravia.android.gabs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.mapper.BeerMapper;
import net.welravia.android.gabs.repository.mapper.BreweryMapper;
import net.welravia.android.gabs.repository.mapper.CharacterMapper;
import net.welravia.android.gabs.repository.mapper.CharacterMatchMapper;
import net.welravia.android.gabs.repository.mapper.EventMapper;
import net.welravia.android.gabs.repository.mapper.FoodMapper;
import net.welravia.android.gabs.repository.mapper.FoodMatchMapper;
import net.welravia.android.gabs.repository.mapper.StandMapper;
import net.welravia.android.gabs.repository.rest.model.Event;
import net.welravia.android.gabs.repository.rest.model.FestivalBeer;
import net.welravia.android.gabs.repository.rest.model.FestivalEvent;
import net.welravia.android.gabs.repository.rest.model.FestivalFood;
import net.welravia.android.gabs.repository.rest.model.FestivalStand;
import net.welravia.android.gabs.repository.rest.model.FoodMatch;
import net.welravia.android.gabs.repository.rest.model.StandBeer;
import net.welravia.android.gabs.repository.rest.model.Taxonomy;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test data in the festival data server's JSON, saved through the mappers, and views that record
 * what the presenters show.
 */
final class Festival {

    /**
     * The JSON uses single quotes, which Gson's lenient reading accepts. Character 1 matches term
     * 11 and character 2 matches term 13; the dishes below use these terms as their dish types.
     */
    static final String TAXONOMY = "[{'beer-character': {'term-id': 1, 'term-name': 'Hop', 'term-description': 'Bitter.'},"
            + " 'food-matches': [{'term-id': 11, 'term-name': 'Spicy'}]},"
            + " {'beer-character': {'term-id': 2, 'term-name': 'Crisp', 'term-description': 'Clean.'},"
            + " 'food-matches': [{'term-id': 13, 'term-name': 'Fresh'}]}]";
    /**
     * Beer 101 has number 12 and the Hop character; beer 102 has number 0 and the Crisp character,
     * and the list tests expect it in no list.
     */
    static final String BEERS = "[{'beer': {'id': 101, 'number': 12, 'name': 'Test IPA', 'style': 'IPA', 'abv': 6.5,"
            + " 'character': 'Hop', 'glass_price': 2}, 'brewery': {'id': 7, 'name': 'Hop Brewing', 'region': 'VIC'}},"
            + " {'beer': {'id': 102, 'number': 0, 'name': 'Unnumbered', 'character': 'Crisp'}, 'brewery': {'id': 7}}]";
    /**
     * Stand s1, with the lowercase location m, holds a Crisp beer; stand s2, at location S, holds
     * a Hop beer.
     */
    static final String STANDS = "[{'standholder': {'stand_id': 's1', 'business_name': 'Lager Stand', 'location': 'm', 'stand_number': 3},"
            + " 'beers': [{'beer': {'id': 201, 'name': 'Stand Lager', 'character': 'Crisp'}, 'brewery': {'id': 8, 'name': 'Stand Brewing'}}]},"
            + " {'standholder': {'stand_id': 's2', 'business_name': 'Harbour Stand', 'location': 'S'},"
            + " 'beers': [{'beer': {'id': 202, 'name': 'Harbour Ale', 'character': 'Hop'}, 'brewery': {'id': 9, 'name': 'Harbour'}}]}]";
    /**
     * Events are not in time order: e1 is second but has a datetime 3600 smaller than e2's. e1 has
     * an empty stand, and e3 is at location S.
     */
    static final String EVENTS = "{'events': [{'id': 'e2', 'name': 'Meet the brewer', 'datetime': 1432287000, 'stand': 's1', 'city': 'm'},"
            + " {'id': 'e1', 'name': 'Opening', 'datetime': 1432283400, 'stand': '', 'track': 'Silent Disco', 'city': 'M'},"
            + " {'id': 'e3', 'name': 'Sydney show', 'datetime': 1432283400, 'stand': '0', 'track': 'Silent Disco', 'city': 'S'}]}";
    /**
     * Dishes 301 and 303 carry term 11 and dish 302 term 13; they sit at locations M, m and S in
     * turn.
     */
    static final String FOOD = "[{'id': 301, 'dish_name': 'Pretzel', 'cost': '2', 'dish_dietary': ['V', 'GF'], 'dish_type': [11],"
            + " 'vendor_name': 'Pretzel Co', 'location': 'M'},"
            + " {'id': 302, 'dish_name': 'Salad', 'cost': '3', 'dish_type': [13], 'vendor_name': 'Green', 'location': 'm'},"
            + " {'id': 303, 'dish_name': 'Pie', 'dish_type': [11], 'vendor_name': 'Pies', 'location': 'S'}]";

    static <T> T parse(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * A fresh database, filled in the order the app loads the festival data: taxonomy first, since
     * the beer mapper looks the characters up.
     */
    static void save(Context context) throws Exception {
        // Drops the previous database instance so that the next use opens one for this test's
        // application.
        reset();
        for (Taxonomy t : parse(TAXONOMY, new TypeToken<List<Taxonomy>>() { })) {
            new CharacterMapper(context).save(new CharacterMapper(context).toEntity(t.getBeerCharacter()));
            for (FoodMatch f : t.getFoodMatches()) {
                new FoodMatchMapper(context).save(new FoodMatchMapper(context).toEntity(f));
                new CharacterMatchMapper(context).save(new CharacterMatchMapper(context).toEntity(t.getBeerCharacter(), f));
            }
        }
        BeerMapper beers = new BeerMapper(context);
        BreweryMapper breweries = new BreweryMapper(context);
        for (FestivalBeer b : parse(BEERS, new TypeToken<List<FestivalBeer>>() { })) {
            breweries.save(breweries.toEntity(b.getBrewery()));
            beers.save(beers.toEntity(b.getBeer(), b.getBrewery().getId()));
        }
        StandMapper stands = new StandMapper(context);
        for (FestivalStand s : parse(STANDS, new TypeToken<List<FestivalStand>>() { })) {
            stands.save(stands.toEntity(s));
            for (StandBeer b : s.getBeers()) {
                stands.save(breweries.toEntity(b.getBrewery()));
                BeerEntity beer = beers.toEntity(b.getBeer(), b.getBrewery().getId());
                // Ties the beer to its stand; the tests expect such a beer only in the list of its
                // stand's city.
                beer.setStandId(s.getStandholder().getStandId());
                stands.save(beer);
            }
        }
        EventMapper events = new EventMapper(context);
        // The events arrive wrapped in an object, so they are parsed as FestivalEvent and its list
        // is read.
        for (Event e : parse(EVENTS, new TypeToken<FestivalEvent>() { }).getEvents()) {
            events.save(events.toEntity(e));
        }
        FoodMapper food = new FoodMapper(context);
        for (FestivalFood f : parse(FOOD, new TypeToken<List<FestivalFood>>() { })) {
            food.save(food.toEntity(f));
        }
    }

    /** A fresh database from the next BeerDatabase.getInstance: the singleton outlives Robolectric's application. */
    static void reset() throws Exception {
        Field instance = BeerDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A view of the given type that records the arguments of each call by method name, and
     * answers getContext with the given context.
     */
    static <T> T view(Class<T> type, Context context, Map<String, Object[]> calls) {
        Object view = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getContext")) return context;
            // equals compares the proxy by identity; the other Object methods answer 0.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            // Only the latest arguments per method name are kept, so a second call overwrites the
            // first; every recorded call returns null.
            calls.put(method.getName(), args);
            return null;
        });
        // the presenters hold their views weakly; the map keeps this one alive
        calls.put("<view>", new Object[]{view});
        return type.cast(view);
    }

    static Map<String, Object[]> calls() {
        return new HashMap<>();
    }

    /**
     * Runs the main looper until the named call arrives from a background task.
     */
    @SuppressWarnings("unchecked")
    static <T> T await(Map<String, Object[]> calls, String method) throws InterruptedException {
        // Gives the call's first argument, cast to the type the caller expects.
        return (T) awaitCall(calls, method)[0];
    }

    static Object[] awaitCall(Map<String, Object[]> calls, String method) throws InterruptedException {
        // Waits at most ten seconds, idling the main looper so that posted results are delivered,
        // with 5 ms sleeps between checks.
        long deadline = System.currentTimeMillis() + 10000;
        while (!calls.containsKey(method) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Removing the entry makes a later await on the same name wait for a new call.
        Object[] args = calls.remove(method);
        // Fails the test when the deadline passes without the call.
        if (args == null) throw new AssertionError("no call to " + method);
        return args;
    }

    private Festival() { }
}
