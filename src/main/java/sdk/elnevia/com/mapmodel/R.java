package sdk.elnevia.com.mapmodel;

public final class R {
    private R() { }
}
