// Stand-in for Swarm: a user's bought store items; nothing is ever bought, so it stays empty.
package com.swarmconnect;

import java.util.HashSet;
import java.util.Set;

public class SwarmUserInventory {

	private final Set<Integer> items = new HashSet<Integer>();

	public boolean containsItem(int itemId) {
		return items.contains(itemId);
	}
}
