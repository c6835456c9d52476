// Stand-in for ironSource (an ad service, not rebuilt here): an ad failure.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
