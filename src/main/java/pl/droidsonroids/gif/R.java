package pl.droidsonroids.gif;

/**
 * Class containing resource IDs.
 */
public final class R {

    /**
     * Styleable attribute arrays and the indices into them.
     */
    public static final class styleable {
        public static final int[] GifTextureView = {2130772256, 2130772257};

        /**
         * Indexes GifView, not GifTextureView.
         */
        public static final int GifView_freezesAnimation = 0x00000000;

        public static final int[] GifView = {2130772258, 2130772259, 2130772260};

        /**
         * Indices into GifTextureView; reordering that array changes which attribute each index
         * reads.
         */
        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;
    }
}
