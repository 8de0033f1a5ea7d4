package bridges

/*
 * The mini-app SDK's bridges to its host (app.core.SuperappUtils holds one of each). Their
 * members come with the code that calls them.
 */

interface AccountManagerBridge

interface AdBridge

/** No ads in mini apps. */
class EmptyAdBridge : AdBridge

interface ImageBridge

interface LinksBridge

interface LocationBridge

interface ActivityLauncherBridge

interface AssetPackBridge

interface MiniAppsBridge

interface ServiceBridge

interface UiBridge

interface UiRouterBridge

/** The UI the SDK shows goes through the host's activity. */
class UiBridgeDelegate : UiBridge

/** The SDK's services from the host: none beyond the defaults. */
class ServiceProvider : ServiceBridge
