/*
 * Hosts a Google sign-in flow. onCreate takes the sign-in intent passed in the "signInIntent"
 * extra and launches it through signInLauncher. The launcher's callback turns the returned intent
 * into a sign-in task, hands it to PlayServicesManager.onSignInResult and closes the activity.
 */
package io.zentetia.plankton.playservices

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.playservices.InjectedActivity
import app.playservices.PlayServicesManager
import app.storage.LogHelper.logDebug
import com.google.android.gms.auth.api.signin.GoogleSignIn
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TransparentActivity : InjectedActivity() {
    @Inject lateinit var planktonPlayServices: PlayServicesManager

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->

        val intent: Intent? = result.data
        logDebug(TAG, "ActivityResult. intent: $intent")
        val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
        planktonPlayServices.onSignInResult(task)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logDebug(TAG, "I'm in the TransparentActivity")
        val intent = intent.extras?.get("signInIntent") as Intent
        signInLauncher.launch(intent)
    }

    companion object {
        private const val TAG = "PlanktonTransparentActivity"
    }
}
