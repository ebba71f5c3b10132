/*
 * Plays one of three recordings and shows the matching text: an Arabic recitation read by one of
 * five selectable reciters, and Urdu and English translations. All playback goes through a single
 * MediaPlayer held in the companion object. Each play button creates, starts or pauses that
 * player. A background thread running this activity's run() copies the player's position into
 * whichever seek bar is current. SharedPreferences files hold the last started track, the reciter
 * index, text sizes and the font index. The first menu item starts or stops a NotificationService
 * for background audio, and on Android 13 and later it first needs the notification permission.
 * Back navigation shows a loaded interstitial ad before finishing.
 */
package com.welrevan.masnoon

import ads.AdHostActivity
import ads.AdManager
import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import app.DrawableIds
import app.FontManager
import app.MenuResources
import app.RawIds
import app.StringResources
import app.ViewIds
import app.ui.binding.PlayerBinding

/**
 * The activity implements its own listeners: it is the Runnable for every progress thread, the
 * click listener for all three play buttons, the seek bar listener for all three bars, and the
 * audio focus listener.
 */
class MainActivity :
    AppCompatActivity(),
    Runnable,
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener,
    AudioManager.OnAudioFocusChangeListener,
    AdHostActivity {
    /**
     * Assigned first thing in onCreate, so any view access before that throws.
     */
    private lateinit var binding: PlayerBinding
    /**
     * Both launchers are registered from onCreate, because AndroidX requires registration before
     * the activity is started.
     */
    private lateinit var textSizeLauncher: ActivityResultLauncher<Intent>
    private lateinit var settingLauncher: ActivityResultLauncher<Intent>

    /**
     * The seek bar that run() updates. Its tag names the track it belongs to, and
     * resetArabicPlayback reads that tag.
     */
    private var currentSeekBar: SeekBar? = null
    /**
     * Set in onCreateOptionsMenu and null before then, so the safe calls in
     * toggleBackgroundPlayback skip the icon change until a menu exists.
     */
    private var optionsMenu: Menu? = null
    private var nativeAd: NativeAd? = null // Store native ad instance

    companion object {
        /**
         * Kept in the companion, so one player is shared by every instance of this activity and
         * outlives a single instance. stopAudio is the only place it is released and set to null.
         * Each play method creates a new player only while this is null.
         */
        private var mediaPlayer: MediaPlayer? = null
        /**
         * Set by onCreateOptionsMenu. onDestroy clears it only while it still points at that
         * instance's item.
         */
        private var playAllMenuItem: MenuItem? = null // store the MenuItem reference

        fun getMenuItem(): MenuItem? = playAllMenuItem

        /**
         * Does nothing when no item is stored. Otherwise it puts the item back to the play-all
         * icon and title.
         */
        private fun updatePlayAllMenuItem() {
            val item = getMenuItem()
            item?.run {
                setIcon(DrawableIds.playAll)
                setTitle("PlayAll")
            }
        }

        /**
         * Posts to the main looper, so this can be called from any thread while the menu item is
         * still changed on the UI thread.
         */
        fun schedulePlayAllUpdate(success: Boolean) {
            android.os.Handler(Looper.getMainLooper()).post {
                updatePlayAllMenuItem()
            }
        }
    }

    /**
     * Reciter resources in reciter order. The index stored under "Qari" selects one of them, so
     * valid indices are 0 to 4.
     */
    private val rawIds =
        intArrayOf(
            RawIds.qari1,
            RawIds.qari2,
            RawIds.qari3,
            RawIds.qari4,
            RawIds.qari5,
        )

        /**
         * These values are stored under the "audio" key of WhichAudioisPlaying. getCurrentAudio
         * also falls back to the Arabic key when nothing is stored.
         */
        private val arabicAudioKey = "arabicAudio"
        private val urduAudioKey = "urduAudio"
        private val englishAudioKey = "englishAudio"




    /**
     * Enabled from the start, so every system back press goes through handleBackNavigation and may
     * show an interstitial instead of finishing at once.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                invokeBackNavigation(this@MainActivity)
            }
        }

    /**
     * Shown after a notification permission denial when no rationale is allowed. The user cannot
     * be asked again at that point, so the only route left is the app's system settings page.
     */
    private fun showNotificationPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Notification Permission Needed")
        builder.setMessage(
            "To play audio in the background, notification permission is required. " +
                    "Please go to settings and enable the permission.",
        )

        builder.setPositiveButton("Go to Settings") { dialog, _ ->
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The details settings screen needs a package URI for this app's own package
                    // name.
                    data = Uri.fromParts("package", packageName, null)
                }
            startActivity(intent)
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        builder.setCancelable(true)
        builder.show()
    }

    private fun showShareTranslationsDialog() {
        // The item positions in this array are the "which" indices handled below.
        val translations = arrayOf("Arabic", "Urdu", "English", "All Translations")

        AlertDialog
            .Builder(this)
            .setTitle("Choose Translations To Share")
            .setItems(translations) { _, which ->
                val textToShare =
                    when (which) {
                        0 -> binding.arabicText.text.toString() // Arabic
                        1 -> binding.urduText.text.toString() // Urdu Translation
                        2 -> binding.englishText.text.toString() // english Translation
                        else ->
                            StringBuilder()
                                .append(binding.arabicText.text)
                                .append('\n') // All
                                .append(binding.urduText.text)
                                .append('\n')
                                .append(binding.englishText.text)
                                .toString()
                    }
                shareText(textToShare)
            }.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Per instance, so the background toast appears at most once for each activity instance.
     */
    private var showBackgroundToast = true

    /**
     * Toggles the background service. If the foreground player is playing, it is paused first and
     * all three buttons show play again. A running service is stopped. Otherwise the service is
     * started and the first menu item switches to Stop.
     */
    private fun toggleBackgroundPlayback() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            binding.arabicPlay.setImageResource(DrawableIds.play)
            binding.urduPlay.setImageResource(DrawableIds.play)
            binding.englishPlay.setImageResource(DrawableIds.play)
        }

        if (isNotificationServiceRunning()) {
            stopService(Intent(this, NotificationService::class.java))
        } else {
            val intent =
                Intent(this, NotificationService::class.java).apply {
                    // The service receives this action on its start intent.
                    action = "com.islamic.customnotification.action.startforeground"
                }
            startService(intent)
            // Index 0 means the first item of the inflated menu must be the play-all item.
            optionsMenu?.getItem(0)?.setIcon(DrawableIds.stop)
            optionsMenu?.getItem(0)?.setTitle("Stop")

            if (showBackgroundToast) {
                showBackgroundToast = false
                Toast.makeText(this, "audio playing in background", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun invokeBackNavigation(this0: MainActivity) {
        this0.handleBackNavigation()
    }

    /**
     * Does nothing when no player exists. stop() runs under the player's own lock, the same lock
     * run() takes before writing progress, so the progress thread cannot update a bar in the
     * middle of a stop. Setting the field to null makes the next play call create a fresh player.
     */
    private fun stopAudio() {
        mediaPlayer?.run {
            synchronized(this) { stop() }
            release()
        }
        mediaPlayer = null
    }

    /**
     * True only for 0 to 4, the positions in rawIds.
     */
    private fun isValidQariIndex(index: Int) = index in rawIds.indices

    private fun registerResultLaunchers() {
        textSizeLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onTextSizeResult(this, result)
            }

        settingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onFontResult(this, result)
            }
    }

    private fun onTextSizeResult(this0: MainActivity, result: androidx.activity.result.ActivityResult) {
        // Sizes are applied again only when the text size screen reports RESULT_OK. A cancelled
        // screen leaves the current sizes.
        if (result.resultCode == RESULT_OK) {
            this0.applyTextSizes()
        }
    }

    /**
     * Runs whatever the result code is. It loads the Arabic font again from the stored index. An
     * index outside FontManager's list throws here.
     */
    private fun onFontResult(this0: MainActivity, result: androidx.activity.result.ActivityResult) {
        val fontPath = FontManager.getFontList()[this0.getSelectedFontIndex()]
        val typeface = Typeface.createFromAsset(this0.assets, fontPath)
        this0.binding.arabicText.typeface = typeface
    }

    private fun applyTextSizes() {
        // Uses explicit SP units. With nothing saved, the defaults are 27 for Bismillah, 45 for
        // Arabic, 22 for Urdu and 30 for English.
        binding.bismillahText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getBismillahTextSize("size").toFloat())
        binding.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getArabicTextSize("size").toFloat())
        binding.urduText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getUrduTextSize("size").toFloat())
        binding.englishText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getEnglishTextSize("size").toFloat())
    }

    // AudioManager.OnAudioFocusChangeListener implementation
    override fun onAudioFocusChange(focusChange: Int) {
        // Only full or transient loss pauses playback. Other changes, including regaining focus,
        // are ignored, so audio never resumes by itself.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
                binding.arabicPlay.setImageResource(DrawableIds.play)
                binding.urduPlay.setImageResource(DrawableIds.play)
                binding.englishPlay.setImageResource(DrawableIds.play)
            }
        }
    }

    override fun onAdFinished() {
        // Simply finishes the activity.
        finish()
    }

    /**
     * A new thread runs this each time a track starts. It polls about every millisecond until the
     * position reaches the duration or the player stops playing, so a pause ends the thread and
     * the next start launches another. It captures the player once at entry, so a later stopAudio
     * nulling the field does not affect the loop. Any exception thrown while polling ends the
     * thread quietly.
     */
    override fun run() {
        try {
            val player = mediaPlayer ?: return
            var current = player.currentPosition
            val total = player.duration

            while (current < total && player.isPlaying) {
                Thread.sleep(1)
                current = player.currentPosition
                // isPlaying is checked again under the player lock so that a bar is not moved
                // after stopAudio has taken the lock and stopped the player.
                synchronized(player) { if (player.isPlaying) currentSeekBar?.progress = current }
            }
        } catch (_: Exception) {
        }
    }

    override fun onClick(view: View) {
        // Each play button maps to its play method. Clicks from other views fall through and are
        // ignored.
        when (view.id) {
            ViewIds.arabicPlay -> playArabic()
            ViewIds.englishPlay -> playEnglish()
            ViewIds.urduPlay -> playUrdu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView, and every later setup step uses it.
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The interstitial starts loading here so it can be ready by the time back navigation is
        // used.
        val ads = AdManager
        ads.initialize(this)
        ads.loadInterstitial(this)

        loadBannerAd()
        // Views are set up before typefaces are applied. Audio focus is requested once here, not
        // on each play.
        setupViews()
        applyTypefaces()

        requestAudioFocus()
        registerResultLaunchers()
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }


        /**
         * Stores the menu and its play-all item. If the background service is already running, the
         * first item shows Stop so the menu matches the service state when the menu is built
         * again.
         */
        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            menuInflater.inflate(MenuResources.mainMenu, menu)
            optionsMenu = menu  // Store the menu reference
            // Initialize the MenuItem reference in companion object
            playAllMenuItem = menu.findItem(ViewIds.playAll)

            if (isNotificationServiceRunning()) {
                menu.getItem(0).setIcon(DrawableIds.stop)
                menu?.getItem(0)?.setTitle("Stop")
            }
            return true
        }

        /**
         * Releasing the shared player here stops any foreground audio, including audio started
         * through another instance.
         */
        override fun onDestroy() {
            stopAudio()  // Call stopAudio Method
            nativeAd?.destroy() // Properly destroy ad when activity is destroyed
            (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
            // Identity comparison: the shared reference is cleared only when it is this instance's
            // own item, so a newer instance's item is kept.
            if (playAllMenuItem === optionsMenu?.findItem(ViewIds.playAll)) playAllMenuItem = null
            super.onDestroy()
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                android.R.id.home -> {
                    handleBackNavigation()
                    return true
                }

                ViewIds.playAll -> {
                    // On API 33 and later, posting notifications is a runtime permission. Older
                    // versions toggle straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val neededPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                        if (hasAllPermissions(neededPermissions)) {
                            toggleBackgroundPlayback()
                        } else {
                            // Request code 9000 is the value onRequestPermissionsResult checks
                            // before toggling or showing the settings dialog.
                            requestPermissionsCompat(neededPermissions, 9000)

                            // The toast appears once over the app's whole life, because the flag
                            // is saved in MyAppPreferences.
                            if (!wasNotificationToastShown()) {
                                Toast
                                    .makeText(
                                        this,
                                        "permission required to play audio in background",
                                        Toast.LENGTH_LONG,
                                    ).show()
                                markNotificationToastShown()
                            }
                        }
                    } else {
                        toggleBackgroundPlayback()
                    }
                    return true
                }

                ViewIds.textSize -> {
                    textSizeLauncher.launch(Intent(this, TextSizeActivity::class.java))
                    return true
                }

                ViewIds.shareTranslations -> {
                    showShareTranslationsDialog()
                    return true
                }

                ViewIds.settings -> {
                    // The reset is posted 50 ms after the settings screen is launched. It stops
                    // the player only when the Arabic bar was the last one driven, so the next
                    // Arabic play creates a player from the reciter index stored at that time.
                    Handler(Looper.getMainLooper()).postDelayed({ resetArabicPlayback(this) }, 50)
                    settingLauncher.launch(Intent(this, SettingsActivity::class.java))
                    return true
                }

                ViewIds.shareApp -> {
                    val sendIntent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "Hey check out my app at: https://play.google.com/store/apps/details?id=com.welrevan.masnoon",
                            )
                            type = "text/plain"
                        }
                    startActivity(sendIntent)
                    return true
                }

                ViewIds.readme -> {
                    openGithubReadme()
                    return true
                }

                else -> return super.onOptionsItemSelected(item)
            }
        }

        /**
         * False until markNotificationToastShown has run once.
         */
        private fun wasNotificationToastShown(): Boolean =
            getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
                .getBoolean("notificationToastShown", false)

        /**
         * Looks for this app's NotificationService among the running services, matching on class
         * name.
         */
        private fun isNotificationServiceRunning(): Boolean {
            val serviceClass = NotificationService::class.java
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningServices = manager.getRunningServices(Integer.MAX_VALUE)
            return runningServices.any { serviceInfo ->
                serviceInfo.service.className == serviceClass.name
            }
        }

        /**
         * Pauses without releasing, so the next tap on a play button resumes from the same
         * position. All three icons go back to play.
         */
        override fun onPause() {
            super.onPause()
            mediaPlayer?.pause() // Pause the audio when the app is no longer active
            binding.arabicPlay.setImageResource(DrawableIds.play) // Change to play icon
            binding.urduPlay.setImageResource(DrawableIds.play) // Change to play icon
            binding.englishPlay.setImageResource(DrawableIds.play) // Change to play icon
        }

        /**
         * Disables and zeroes the Arabic bar and releases the player, but only when the current
         * bar is tagged "arabic".
         */
        private fun resetArabicPlayback(this0: MainActivity) {
            if (currentSeekBar?.tag === "arabic") {
                binding.arabicSeekBar.isEnabled = false
                binding.arabicSeekBar.progress = 0
                stopAudio()
            }
        }

        /**
         * When nothing can open the link, the exception is swallowed and nothing happens.
         */
        private fun openGithubReadme() {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://github.com/example-dev/Dua-e-Qunoot---Islamic/blob/master/README.md",
                        ),
                    ),
                )
            } catch (_: Exception) {
            }
        }

    /**
     * If the last started track was not Arabic, the old player is released, the Urdu and English
     * controls are reset 50 ms later, and Arabic is saved as current. A running background service
     * is stopped so two sources never play at once. After that, the same button toggles between
     * pause and play.
     */
    private fun playArabic() {

        // Arabic is the default when nothing is stored, so the very first Arabic tap skips the
        // stop and reset.
        if (getCurrentAudio("audio") != arabicAudioKey) {
            stopAudio()

            Handler(Looper.getMainLooper()).postDelayed({ resetArabicControls(this) }, 50)
            saveCurrentAudio(arabicAudioKey)
        }

        if (isNotificationServiceRunning()) {
            stopService(Intent(this, NotificationService::class.java))
        }

        val qariIndex = getQariVoice("Qari")

        // For an invalid stored index, the index is reset to 0 and no player is created. With no
        // existing player, this tap does nothing. For example, a stored 7 is saved back as 0 and
        // the next tap plays the first reciter.
        if (mediaPlayer == null && isValidQariIndex(qariIndex)) {
            mediaPlayer = MediaPlayer.create(this, rawIds[qariIndex])
            binding.arabicSeekBar.isEnabled = true
        } else if (!isValidQariIndex(qariIndex)) {
            saveQariVoice(0)
        }

        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                binding.arabicPlay.setImageResource(DrawableIds.play)
            } else {
                player.start()
                binding.arabicSeekBar.isEnabled = true
                // The bar's maximum is the duration in milliseconds, the same unit as
                // currentPosition, so run() can copy the position straight across.
                binding.arabicSeekBar.max = player.duration
                currentSeekBar = binding.arabicSeekBar
                currentSeekBar?.tag = "arabic"
                Thread(this).start()
                binding.arabicPlay.setImageResource(DrawableIds.pause)
            }
        }

        // Set again on every call. Completion releases the player, so replaying Arabic builds a
        // new one.
        mediaPlayer?.setOnCompletionListener { player -> onArabicCompletion(this, player) }
    }

    /**
     * Clears the Urdu and English buttons and bars. Arabic's own controls are left untouched.
     */
    private fun resetArabicControls(this0: MainActivity) {
        this0.binding.urduPlay.setImageResource(DrawableIds.play)
        this0.binding.englishPlay.setImageResource(DrawableIds.play)
        this0.binding.englishSeekBar.progress = 0
        this0.binding.urduSeekBar.progress = 0
        this0.binding.urduSeekBar.isEnabled = false
        this0.binding.englishSeekBar.isEnabled = false
    }

    private fun onArabicCompletion(this0: MainActivity, player: MediaPlayer) {

        // After completion the player is released and set to null, so the seek bar stays enabled
        // but has no player to seek.
        this0.stopAudio() // Ensure audio is stopped

        this0.binding.arabicPlay.setImageResource(DrawableIds.play) // Change to play icon
        this0.binding.arabicSeekBar.progress = 0
    }

    /**
     * Follows the same sequence as playArabic, but with the single English translation resource
     * and no reciter index.
     */
    private fun playEnglish() {

        if (getCurrentAudio("audio") !== englishAudioKey) {
            stopAudio()
            saveCurrentAudio(englishAudioKey)

            Handler(Looper.getMainLooper()).postDelayed({ resetEnglishControls(this) }, 50)
        }

        if (isNotificationServiceRunning()) {
            stopService(Intent(this, NotificationService::class.java))
        }

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, RawIds.englishTranslation)
            binding.englishSeekBar.isEnabled = true
        }

        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                binding.englishPlay.setImageResource(DrawableIds.play)
            } else {
                player.start()
                binding.englishSeekBar.isEnabled = true
                binding.englishSeekBar.max = player.duration
                currentSeekBar = binding.englishSeekBar
                currentSeekBar?.tag = "english"
                Thread(this).start()
                binding.englishPlay.setImageResource(DrawableIds.pause)
            }
        }

        mediaPlayer?.setOnCompletionListener { player -> onEnglishCompletion(this, player) }
    }

    /**
     * Clears the Arabic and Urdu controls when English takes over.
     */
    private fun resetEnglishControls(this0: MainActivity) {
        this0.binding.arabicPlay.setImageResource(DrawableIds.play)
        this0.binding.urduPlay.setImageResource(DrawableIds.play)
        this0.binding.urduSeekBar.isEnabled = false
        this0.binding.arabicSeekBar.isEnabled = false
        this0.binding.arabicSeekBar.progress = 0
        this0.binding.urduSeekBar.progress = 0
    }

    private fun onEnglishCompletion(this0: MainActivity, player: MediaPlayer) {

        this0.stopAudio() // Ensure audio is stopped
        this0.binding.englishPlay.setImageResource(DrawableIds.play) // Change back to play icon
        this0.binding.englishSeekBar.progress = 0
    }

    /**
     * Follows the same sequence as playArabic, but with the single Urdu translation resource and
     * no reciter index.
     */
    private fun playUrdu() {

        if (getCurrentAudio("audio") !== urduAudioKey) {
            stopAudio()
            saveCurrentAudio(urduAudioKey)

            Handler(Looper.getMainLooper()).postDelayed({ resetUrduControls(this) }, 50)
        }

        if (isNotificationServiceRunning()) {
            stopService(Intent(this, NotificationService::class.java))
        }

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, RawIds.urduTranslation)
            binding.urduSeekBar.isEnabled = true
        }

        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
                binding.urduPlay.setImageResource(DrawableIds.play)
            } else {
                player.start()
                binding.urduSeekBar.isEnabled = true
                binding.urduSeekBar.max = player.duration
                currentSeekBar = binding.urduSeekBar
                currentSeekBar?.tag = "urdu"
                Thread(this).start()
                binding.urduPlay.setImageResource(DrawableIds.pause)
            }
        }

        mediaPlayer?.setOnCompletionListener { player -> onUrduCompletion(this, player) }
    }

    /**
     * Clears the Arabic and English controls when Urdu takes over.
     */
    private fun resetUrduControls(this0: MainActivity) {
        this0.binding.arabicPlay.setImageResource(DrawableIds.play)
        this0.binding.englishPlay.setImageResource(DrawableIds.play)
        this0.binding.arabicSeekBar.isEnabled = false
        this0.binding.englishSeekBar.isEnabled = false

        this0.binding.arabicSeekBar.progress = 0
        this0.binding.englishSeekBar.progress = 0
    }

    private fun onUrduCompletion(this0: MainActivity, player: MediaPlayer) {


        this0.stopAudio() // Ensure audio is stopped
        this0.binding.urduPlay.setImageResource(DrawableIds.play) // Change back to play icon
        this0.binding.urduSeekBar.progress = 0
    }

    /**
     * Empties the container before adding the new AdView, so only one banner is shown. The size
     * has to be set before loadAd.
     */
    private fun loadBannerAd() {
        val adView = AdView(this).apply {
            adUnitId = getString(StringResources.bannerAdUnitId)
        }
        binding.frameLayout.removeAllViews()
        binding.frameLayout.addView(adView)

        adView.setAdSize(this@MainActivity.adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

        /**
         * Uses the stream-type form of requestAudioFocus and ignores its result. Focus changes
         * come back to onAudioFocusChange.
         */
        private fun requestAudioFocus() {
            val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // Request audio focus for music playback
            audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN,
            )
        }

        private fun requestPermissionsCompat(
            neededPermissions: Array<String>,
            requestCode: Int,
        ) {
            ActivityCompat.requestPermissions(this, neededPermissions, requestCode)
        }

        private fun saveQariVoice(index: Int) {
            // Clearing first leaves "Qari" as the only key in this file.
            getSharedPreferences("QariVoice", MODE_PRIVATE).edit { clear(); putInt("Qari", index) }
        }

        private fun markNotificationToastShown() {
            getSharedPreferences("MyAppPreferences", MODE_PRIVATE).edit {
                putBoolean(
                    "notificationToastShown",
                    true,
                )
            }
        }

        /**
         * Always wraps the send intent in a chooser, titled from a string resource.
         */
        private fun shareText(textToShare: String) {
            val sendIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, textToShare)
                    type = "text/plain"
                }
            startActivity(Intent.createChooser(sendIntent, getString(StringResources.shareChooserTitle)))
        }

        private fun hasAllPermissions(perms: Array<String>): Boolean =
            perms.all {
                ContextCompat.checkSelfPermission(
                    this,
                    it,
                ) == PackageManager.PERMISSION_GRANTED
            }

        /**
         * Computes an anchored adaptive banner size for the current orientation. The window width
         * is converted from pixels to dp by dividing by the density. For example, 1080 px at
         * density 2.75 gives 392.7, which is truncated to 392.
         */
        @Suppress("Deprecation")
        private val adSize: AdSize
            get() {
                val displayMetrics = resources.displayMetrics
                val adWidth: Int =
                    if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.R
                    ) {
                        // On API 30 and later the current window bounds are used, which follow
                        // multi-window resizing. Older versions fall back to the display width.
                        windowManager.currentWindowMetrics.bounds.width()
                    } else {
                        // For older versions of Android
                        displayMetrics.widthPixels
                    }
                val density = displayMetrics.density
                val adWidthPixels = (adWidth / density).toInt()

                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPixels)
            }

        /**
         * When an interstitial is ready it is shown instead of finishing, so the activity is not
         * finished on this path.
         */
        private fun handleBackNavigation() {
            val ads = AdManager
            if (ads.isInterstitialLoaded()) {
                ads.showInterstitial(this)
            } else {
                finish()
            }
        }

        /**
         * Returns the stored key, or the Arabic key when the file or entry is missing.
         */
        private fun getCurrentAudio(key: String): String {
            val prefs = getSharedPreferences("WhichAudioisPlaying", MODE_PRIVATE)
            return prefs.getString(key, arabicAudioKey) ?: arabicAudioKey
        }

        /**
         * Clearing first leaves "audio" as the only entry.
         */
        private fun saveCurrentAudio(audioType: String) {
            getSharedPreferences("WhichAudioisPlaying", MODE_PRIVATE).edit {
                clear()
                putString("audio", audioType)
            }
        }

        /**
         * Each text size lives in its own preferences file under the "size" key, and each getter
         * falls back to its own default.
         */
        private fun getArabicTextSize(key: String): Int {
            val prefs = getSharedPreferences("ArabicTextSize", MODE_PRIVATE)
            return prefs.getInt(key, 45)
        }

        private fun getUrduTextSize(key: String): Int {
            val prefs = getSharedPreferences("UrduTextSize", MODE_PRIVATE)
            return prefs.getInt(key, 22)
        }

        private fun getEnglishTextSize(key: String): Int {
            val prefs = getSharedPreferences("EnglishTextSize", MODE_PRIVATE)
            return prefs.getInt(key, 30)
        }

        private fun getBismillahTextSize(key: String): Int {
            val prefs = getSharedPreferences("BismillahTextSize", MODE_PRIVATE)
            return prefs.getInt(key, 27)
        }

        /**
         * Defaults to 0, the first reciter. playArabic checks the range before using it.
         */
        private fun getQariVoice(key: String): Int {
            val prefs = getSharedPreferences("QariVoice", MODE_PRIVATE)
            return prefs.getInt(key, 0)
        }

        /**
         * Indexes FontManager's list directly, with no range check of its own.
         */
        private fun getSelectedFontIndex(): Int {
            val prefs = getSharedPreferences("TextFont", MODE_PRIVATE)
            return prefs.getInt("Font", 0)
        }

        /**
         * Seeks only when fromUser is true. Progress written by run() arrives with fromUser false,
         * so it never triggers a seek back into the player.
         */
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean,
        ) {
            try {
                if (mediaPlayer?.isPlaying == true || mediaPlayer != null) {
                    if (fromUser) mediaPlayer?.seekTo(progress)
                } else {
                    // With no player, a bar the user drags snaps back to 0.
                    seekBar.progress = 0
                }
            } catch (_: Exception) {
                // Any seek exception disables the touched bar and zeroes the Arabic and Urdu bars.
                seekBar.isEnabled = false // Disable to prevent further issues
                binding.arabicSeekBar.progress = 0
                binding.urduSeekBar.progress = 0
            }
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode == 9000) {
                // grantResults can be empty when the request was interrupted. An empty array is
                // treated like a denial, so it can still lead to the settings dialog.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toggleBackgroundPlayback()
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // The user chose "don't ask again", so point them to the app settings
                    showNotificationPermissionDialog()
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}

        /**
         * The interstitial is loaded again on every resume, so one can be ready after an earlier
         * one was shown.
         */
        override fun onResume() {
            val adManager = AdManager
            adManager.loadInterstitial(this)
            super.onResume()
        }

        /**
         * Sets the saved text sizes, wires all three buttons and bars to this activity, and fills
         * the four texts. The bars start disabled and are enabled only when a track is created or
         * started.
         */
        private fun setupViews() {
            binding.bismillahText.textSize = getBismillahTextSize("size").toFloat()
            binding.arabicText.textSize = getArabicTextSize("size").toFloat()
            binding.urduText.textSize = getUrduTextSize("size").toFloat()
            binding.englishText.textSize = getEnglishTextSize("size").toFloat()

            binding.arabicPlay.setOnClickListener(this)
            binding.urduPlay.setOnClickListener(this)
            binding.englishPlay.setOnClickListener(this)
            binding.arabicSeekBar.setOnSeekBarChangeListener(this)
            binding.urduSeekBar.setOnSeekBarChangeListener(this)
            binding.englishSeekBar.setOnSeekBarChangeListener(this)

            binding.arabicSeekBar.isEnabled = false
            binding.urduSeekBar.isEnabled = false
            binding.englishSeekBar.isEnabled = false

            binding.bismillahText.text = getString(StringResources.bismillahText)
            binding.arabicText.text = getString(StringResources.arabicText)
            binding.urduText.text = getString(StringResources.urduText)
            binding.englishText.text = getString(StringResources.englishText)
        }

        /**
         * Only the Arabic font depends on the stored index. The Bismillah, Urdu and English fonts
         * are fixed asset paths, and createFromAsset throws if an asset is missing.
         */
        private fun applyTypefaces() {
            val fontPath = FontManager.getFontList()[getSelectedFontIndex()]
            val arabicTypeface = Typeface.createFromAsset(assets, fontPath)
            val bismillahTypeface = Typeface.createFromAsset(assets, "fonts/Saleem_QuranFont_shipped.ttf")
            val urduTypeface =
                Typeface.createFromAsset(assets, "fonts/NotoNastaliqUrdu-Regular.ttf")
            val englishTypeface = Typeface.createFromAsset(assets, "fonts/SunnyRegular-K7jmW.ttf")

            binding.bismillahText.typeface = bismillahTypeface
            binding.arabicText.typeface = arabicTypeface
            binding.urduText.typeface = urduTypeface
            binding.englishText.typeface = englishTypeface
        }
    }
