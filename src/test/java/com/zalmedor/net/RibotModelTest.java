/*
 * Checks the Ribot model and its helpers. An equal copy must come back both from Gson with the
 * app's adapter factory and from a Parcel. equals is case-sensitive, while compareTo ignores the
 * case of the first name. The ribot_profile table stores a row, and RxEventBus hands subscribers
 * only events of the requested type.
 */
package com.zalmedor.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalmedor.net.data.local.DbOpenHelper;
import com.zalmedor.net.data.model.Name;
import com.zalmedor.net.data.model.Profile;
import com.zalmedor.net.data.model.Ribot;
import com.zalmedor.net.util.MyGsonTypeAdapterFactory;
import com.zalmedor.net.util.RxEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Issue 5, job 6: the ribot model through Gson and a Parcel, its table and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class RibotModelTest {

    private static Ribot ribot(String first) {
        // The email is built from the first name, so two ribots with different first names also
        // differ in email.
        return Ribot.create(Profile.builder().setName(Name.create(first, "Lovelace")).setDateOfBirth(new Date(0))
                .setEmail(first + "@ribot.co.uk").setHexColor("#0099ff").setBio("Engineer").build());
    }

    @Test
    public void ribotTravelsThroughGsonAndParcelAndSortsByFirstName() {
        Ribot ada = ribot("Ada");
        // The factory from MyGsonTypeAdapterFactory is registered so Gson uses the app's adapters
        // to write and read Ribot.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(MyGsonTypeAdapterFactory.create()).create();
        assertEquals(ada, gson.fromJson(gson.toJson(ada), Ribot.class));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(ada, 0);
        // Rewinds to the start, or the read would begin past the data just written.
        parcel.setDataPosition(0);
        assertEquals(ada, parcel.readParcelable(Ribot.class.getClassLoader()));

        // "Ada" and "ada" are unequal objects, yet they compare as 0. So ordering ignores case:
        // ada sorts before bob, and Bob sorts after Ada.
        assertNotEquals(ada, ribot("ada"));
        assertEquals(0, ada.compareTo(ribot("ada")));
        assertTrue(ada.compareTo(ribot("bob")) < 0);
        assertTrue(ribot("Bob").compareTo(ada) > 0);
    }

    @Test
    public void databaseHoldsRibotProfiles() {
        SQLiteDatabase db = new DbOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // avatar is left out of the insert, and the check below expects it to read back as null.
        db.execSQL("INSERT INTO ribot_profile (email, first_name, last_name, hex_color, date_of_birth, bio)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"ada@ribot.co.uk", "Ada", "Lovelace", "#0099ff", 0, "Engineer"});
        Cursor cursor = db.rawQuery("SELECT first_name, last_name, avatar FROM ribot_profile WHERE email = ?",
                new String[]{"ada@ribot.co.uk"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Ada", cursor.getString(0));
        assertEquals("Lovelace", cursor.getString(1));
        assertTrue(cursor.isNull(2));
        cursor.close();
    }

    @Test
    public void busDeliversOnlyTheAskedType() {
        RxEventBus bus = new RxEventBus();
        List<String> received = new ArrayList<>();
        // Only String posts reach the list. The Integer and the Double are dropped, and posting
        // order is kept.
        bus.filteredObservable(String.class).subscribe(received::add);
        bus.post(1);
        bus.post("first");
        bus.post(2.0);
        bus.post("second");
        assertEquals(Arrays.asList("first", "second"), received);
    }
}
