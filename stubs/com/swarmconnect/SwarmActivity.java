// Stand-in for Swarm: the base activity of the Swarm screens, a plain Activity.
package com.swarmconnect;

import android.app.Activity;

public class SwarmActivity extends Activity {
}
