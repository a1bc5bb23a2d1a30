// Stand-in for the LeCloud ad SDK (closed, not served by a reachable registry): an event of the ad service, which is not reached, so none comes.
package com.lecloud.ads.model;

public class AdEvent {
}
