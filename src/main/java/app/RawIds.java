/*
 * Mirrors raw audio ids from R as constants: five reciter recordings, qari1 to qari5, the
 * bismillah clip and the Urdu and English translation audio.
 */
package app;

import com.welrevan.masnoon.R;

/** Audio ids, as aapt generates them in R. */
public final class RawIds {
    public static final int qari1 = R.raw.qari1;
    public static final int qari2 = R.raw.qari2;
    public static final int qari3 = R.raw.qari3;
    public static final int qari4 = R.raw.qari4;
    public static final int qari5 = R.raw.qari5;
    public static final int bismillah = R.raw.bismillah;
    public static final int urduTranslation = R.raw.urdu_translation;
    public static final int englishTranslation = R.raw.english_translation;
}
