package games.my.cloud

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloudserver.CloudStandInServer
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.base.BuildConfig
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.featureroot.RootActivity
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import java.io.File
import java.time.Duration
import mrgsserver.MrgsStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import vkserver.VkStandInServer

/**
 * Starts the app as Android would: the stand-in servers (cloud, VK, games SDK) on this machine,
 * then the app's Application and RootActivity under Robolectric. Prints the screen it shows as a tree of views
 * with their texts and writes a picture of it to target/start.png; on a first start it then goes
 * through the onboarding pages to the library and shows that too (target/library.png).
 * Not a test (plain `mvn test` skips it); run it with `mvn -q test -Dtest=Start`. The TV build
 * (`mvn -q test -P tv -Dtest=Start`) starts on a TV's configuration, where the onboarding is a video
 * with Skip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class Start {

    @Test
    fun start() {
        System.setProperty(GameCardFactory.API_URL_PROPERTY, CloudStandInServer().start())
        System.setProperty(SuperappApiCore.API_URL_PROPERTY, VkStandInServer().start())
        val mrgsServer = MrgsStubServer.start(MrgsStubServer.defaultData()).url()
        System.setProperty(MRGServiceParams.SERVER_URL_PROPERTY, mrgsServer)
        System.setProperty(MRGSMyGamesAuthParams.HOST_PROPERTY, mrgsServer + "oauth2/")
        if (BuildConfig.IS_TV) {
            RuntimeEnvironment.setQualifiers("ru-w960dp-h540dp-land-television-xhdpi")
            // else Robolectric's Choreographer runs the onboarding loader's frames whenever the main
            // looper idles, moving the clock on until the video's load fails, which ends the onboarding
            ShadowChoreographer.setPaused(true)
        }

        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val root = activity.window.decorView
        // the TV's onboarding video with its Skip, once the splash's region check has come back
        val skip = activity.getString(R.string.onboarding_tv_skip)
        if (BuildConfig.IS_TV) repeat(20) { if (skip !in ScreenTexts.texts(root)) settle() }
        show(root, "start")

        // on a first start that is onboarding: its button leads through the pages to the library
        val next = root.findViewById<View>(R.id.actionNext)
        while (next != null && next.isShown) next.performClick().also { settle() }
        if (BuildConfig.IS_TV) ScreenTexts.clickText(root, skip)
        show(root, "library")
    }

    /** Prints the screen and writes its picture to target/[name].png. */
    private fun show(root: View, name: String) {
        settle()
        println(tree(root))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/$name.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    /** Lets the screens' calls to the stand-in servers come back. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    private fun tree(view: View, depth: Int = 0): String = buildString {
        if (!view.isShown) return@buildString
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        appendLine("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewRootForTest) composeTexts(view.semanticsOwner.unmergedRootSemanticsNode).forEach {
            appendLine("  ".repeat(depth + 1) + "Text \"$it\"")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) append(tree(view.getChildAt(i), depth + 1))
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
