package app.ids;

public abstract class ResourceIds {

    // Android resource id
    public static int resourceId = 2131689501;
}
