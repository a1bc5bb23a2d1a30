// Stand-in for the Letv ad SDK (closed, not served by a reachable registry): the player's side that the ad SDK asks about its state.
package com.letv.adlib.sdk.utils;

public interface IPlayerStatusDelegate {
}
