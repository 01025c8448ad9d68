package vocabulary.english.word;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
