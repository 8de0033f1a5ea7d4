// Stand-in for the IronSource ads SDK's placement of a rewarded video (com.ironsource.mediationsdk),
// which no registry here serves.
package com.ironsource.mediationsdk.model

class Placement(val placementName: String, val rewardName: String, val rewardAmount: Int)
