/*
 * Checks UEMaster.init, which parses a master JSON and keeps the result statically for getMaster.
 * It picks the edition of the highest version_code that is not above the app's code, along with
 * the domain replacements and the extra config values. It also checks that an edition and a config
 * come back whole after a parcel round trip.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UEMasterTest {

    /**
     * Builds one version entry with a single edition; its url_menu shows which version was chosen.
     */
    private static String version(int code, String menu) {
        return "{\"version_code\":" + code + ",\"ediciones\":[{\"country_code\":\"IT\",\"url_menu\":\"" + menu + "\"}]}";
    }

    /**
     * The versions are out of order (10, 30, 20), so the choice cannot depend on list position.
     */
    private static final String MASTER = "{\"versiones\":[" + version(10, "m10") + "," + version(30, "m30") + ","
            + version(20, "m20") + "],\"replacements\":[{\"domain\":\"https://a.example\",\"replacement\":\"http://a.example\"}],"
            + "\"config\":{\"useAmazonAds\":\"false\"}}";

    @Test
    public void takesTheHighestVersionNotAboveTheApps() {
        // With app code 25, version 30 is too high and 20 is the highest of the rest, so m20 is
        // expected.
        UEMaster.init(MASTER, 25);

        UEMaster master = UEMaster.getMaster(null);
        assertEquals("m20", master.getEdition().getUrlMenu());
        assertEquals(Map.of("https://a.example", "http://a.example"), master.getReplacementDomains());
        assertEquals("false", master.getmConfig().getExtra().get("useAmazonAds"));

        // With -1 the top version, m30, is expected, so a negative code puts no upper limit on the
        // choice.
        UEMaster.init(MASTER, -1);
        assertEquals("m30", UEMaster.getMaster(null).getEdition().getUrlMenu());
    }

    @Test
    public void noVersionForTheAppGivesNoEdition() {
        // Code 5 is below every version, which gives a null edition. An empty master string makes
        // init return false.
        UEMaster.init(MASTER, 5);
        assertNull(UEMaster.getMaster(null).getEdition());

        assertFalse(UEMaster.init("", 5));
    }

    @Test
    public void premiumWithoutWebSubscriptionsStillGivesTheEdition() {
        // An empty premium object in config must not stop the edition from being chosen.
        assertTrue(UEMaster.init("{\"versiones\":[" + version(1, "m1") + "],\"config\":{\"premium\":{}}}", 1));
        assertEquals("m1", UEMaster.getMaster(null).getEdition().getUrlMenu());
    }

    @Test
    public void editionWithoutConfAndTheConfigSurviveAParcel() {
        UEMaster.init("{\"versiones\":[" + version(1, "m1") + "],\"config\":{\"analitica\":{\"send_google\":true}}}", 1);
        UEMaster master = UEMaster.getMaster(null);

        assertEquals("m1", parcelled(master.getEdition()).getUrlMenu());
        assertTrue(parcelled(master.getmConfig()).getAnaliticaConfig().getSendGoogle());
    }

    /**
     * Writes the value into a Parcel and reads it back with its own class loader. The rewind to
     * position 0 is needed so the read starts where the write began.
     */
    private static <T extends Parcelable> T parcelled(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        T read = parcel.readParcelable(value.getClass().getClassLoader());
        parcel.recycle();
        return read;
    }
}
