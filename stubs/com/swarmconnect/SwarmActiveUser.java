// Stand-in for Swarm: the logged-in user, which never exists as Swarm never logs in. Its calls
// are reached only when logged in: no cloud data, nothing saved, an empty inventory.
package com.swarmconnect;

public class SwarmActiveUser {

	public String username = "";

	public interface GotCloudDataCB {
		void gotData(String data);
	}

	public interface GotInventoryCB {
		void gotInventory(SwarmUserInventory inventory);
	}

	public void getCloudData(String key, GotCloudDataCB callback) {
		callback.gotData(null);
	}

	public void saveCloudData(String key, String data) {
	}

	public void getInventory(GotInventoryCB callback) {
		callback.gotInventory(new SwarmUserInventory());
	}
}
