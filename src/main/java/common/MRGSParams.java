package common;

/**
 * Settings of one games SDK module, handed to MRGService.service() and on to the module's
 * initialize() under their class.
 */
public interface MRGSParams {
    /**
     * A copy, so the module keeps its settings when the caller changes the object later.
     */
    MRGSParams copy();
}
