package com.dortefen.crm.nearbyopp.map;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.MapView;
import com.dortefen.crm.nearbyopp.model.OppDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The map's pins for the client library: a new search's opportunities replace the pins of the last
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyMarkerManagerTest {

	@Test
	public void aNewLibrarySearchReplacesTheOldPins() {
		NearbyMarkerManager manager = new NearbyMarkerManager(RuntimeEnvironment.getApplication(),
				new MapView(RuntimeEnvironment.getApplication()).getMap());
		manager.setData(1, Arrays.asList(opp("39.91", "公海"), opp("39.92", "私有库")));
		manager.refreshMarkers();
		manager.setData(1, Arrays.asList(opp("39.95", "公海")));
		manager.refreshMarkers();

		assertEquals(1, manager.markers.size());
		assertEquals(39.95, manager.markers.get(0).getPosition().latitude, 0.0);
	}

	private static OppDetails opp(String latitude, String libraryType) {
		OppDetails opp = new OppDetails();
		opp.setLatitude(latitude);
		opp.setLongitude("116.41");
		opp.setLibraryType(libraryType);
		return opp;
	}
}
