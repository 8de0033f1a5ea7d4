// Stand-in for the IronSource ads SDK's error (com.ironsource.mediationsdk), which no registry
// here serves.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String?)
