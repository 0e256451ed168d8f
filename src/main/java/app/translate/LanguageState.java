package app.translate;

/**
 * The languages the translator works between, shared by every screen, and the last translation
 * that TranslateRequestTask stored.
 */
public final class LanguageState {

    /**
     * These are static and mutable, so a swap on one screen changes them for every screen until
     * swapped back.
     */
    public static String sourceLanguageName = "English";
    public static String targetLanguageName = "Zulu";
    public static String sourceCode = "en";
    public static String targetCode = "zu";
    public static String sourceSpeechCode = "en";
    public static String targetSpeechCode = "zu";
    // The history screen speaks in the languages its entry was saved with.
    public static String historySourceSpeechCode = "en";
    public static String historyTargetSpeechCode = "zu";
    /**
     * This stays empty until some translation succeeds.
     */
    public static String translatedText = "";

    private LanguageState() {
    }
}
