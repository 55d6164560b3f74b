package galbedex.lib.entity

/** What the backend tells about this app: contacts, market version, links, platforms, pay methods. */
class AppInfo(
    var contact: Contact? = null,
    var verOnMarket: VerOnMarket? = null,
    var officialUrl: String? = null,
    var icpApp: String? = null,
    var policyUrl: String? = null,
    var agreementUrl: String? = null,
    var personalInfoCollectionListUrl: String? = null,
    var sdkListUrl: String? = null,
    var policyDialogContent: String? = null,
    var openPlatformApps: List<OpenPlatformApp>? = null,
    var payMethods: List<String>? = null,
    var upgradeInfo: UpgradeInfo? = null,
)

class Contact(var email: String? = null)

class VerOnMarket(var version: Int? = null)

class OpenPlatformApp(var platform: String? = null, var appKey: String? = null)

/** A newer version offered for download: force means this one may no longer be used. */
class UpgradeInfo(
    var versionCode: Int? = null,
    var versionName: String? = null,
    var newFeature: String? = null,
    var url: String? = null,
    var force: Boolean? = null,
)

/** The app's switches: charge (VIP sold, tries counted), showTrial, inReview. */
class AppConfig(
    var channel: String? = null,
    var charge: Boolean? = null,
    var showTrial: Boolean? = null,
    var inReview: Boolean? = null,
)
