// Stand-in for the LeCloud play SDK (closed, not served by a reachable registry): the player's controller, which the live seek bar only holds.
package com.letvcloud.sdk.play.control;

public class PlayController {
}
