package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.google.android.material.R;

/**
 * Holds a treatment and a size for each of the four corners, plus four edge treatments. None of
 * this class's own methods change a built model: withCornerSize and transformCornerSizes return
 * new models made through toBuilder.
 */
public class ShapeAppearanceModel {

    /**
     * The default model gives every corner the factory's default treatment with an absolute size
     * of 0, and every edge the default edge treatment. This is the same state a fresh builder
     * produces.
     */
    public ShapeAppearanceModel() {
        topLeftCorner = CornerTreatmentFactory.createDefaultCornerTreatment();
        topRightCorner = CornerTreatmentFactory.createDefaultCornerTreatment();
        bottomLeftCorner = CornerTreatmentFactory.createDefaultCornerTreatment();
        bottomRightCorner = CornerTreatmentFactory.createDefaultCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0);
        topRightCornerSize = new AbsoluteCornerSize(0);
        bottomLeftCornerSize = new AbsoluteCornerSize(0);
        bottomRightCornerSize = new AbsoluteCornerSize(0);
        topLeftEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        topRightEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        bottomLeftEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        bottomRightEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
    }

    /**
     * Takes the builder's references as they are, so the builder and the model share the same
     * treatment, size and edge objects.
     */
    private ShapeAppearanceModel(ShapeAppearanceBuilder builder) {
        topLeftCorner = builder.topLeftCorner;
        topRightCorner = builder.topRightCorner;
        bottomLeftCorner = builder.bottomLeftCorner;
        bottomRightCorner = builder.bottomRightCorner;
        topLeftCornerSize = builder.topLeftCornerSize;
        topRightCornerSize = builder.topRightCornerSize;
        bottomLeftCornerSize = builder.bottomLeftCornerSize;
        bottomRightCornerSize = builder.bottomRightCornerSize;
        topLeftEdge = builder.topLeftEdge;
        topRightEdge = builder.topRightEdge;
        bottomLeftEdge = builder.bottomLeftEdge;
        bottomRightEdge = builder.bottomRightEdge;
    }

    /**
     * The field initialisers give the same defaults as the public no-argument model constructor.
     * Calling build() on a fresh builder therefore yields that same state.
     */
    public static final class ShapeAppearanceBuilder{

        private CornerTreatment topLeftCorner =
                CornerTreatmentFactory.createDefaultCornerTreatment();
        private CornerTreatment topRightCorner =
                CornerTreatmentFactory.createDefaultCornerTreatment();
        private CornerTreatment bottomLeftCorner =
                CornerTreatmentFactory.createDefaultCornerTreatment();
        private CornerTreatment bottomRightCorner =
                CornerTreatmentFactory.createDefaultCornerTreatment();

        private CornerSize topLeftCornerSize = new AbsoluteCornerSize(0);
        private CornerSize topRightCornerSize = new AbsoluteCornerSize(0);
        private CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0);
        private CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0);

        private EdgeTreatment topLeftEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        private EdgeTreatment topRightEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        private EdgeTreatment bottomLeftEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();
        private EdgeTreatment bottomRightEdge = CornerTreatmentFactory.createDefaultEdgeTreatment();

        public ShapeAppearanceBuilder() {    }

        /**
         * Makes a copy of a ShapeAppearanceModel.
         */
        public ShapeAppearanceBuilder(ShapeAppearanceModel other) {
            // Copies references only: this builder and other share objects. Later setters replace
            // fields here without touching other.
            topLeftCorner = other.topLeftCorner;
            topRightCorner = other.topRightCorner;
            bottomLeftCorner = other.bottomLeftCorner;
            bottomRightCorner = other.bottomRightCorner;
            topLeftCornerSize = other.topLeftCornerSize;
            topRightCornerSize = other.topRightCornerSize;
            bottomLeftCornerSize = other.bottomLeftCornerSize;
            bottomRightCornerSize = other.bottomRightCornerSize;
            topLeftEdge = other.topLeftEdge;
            topRightEdge = other.topRightEdge;
            bottomLeftEdge = other.bottomLeftEdge;
            bottomRightEdge = other.bottomRightEdge;
        }

        /**
         * Returns the radius stored on rounded or cut treatments, and -1 as a marker for any other
         * type. A real radius of exactly -1 is indistinguishable from the marker.
         */
        private static float getCornerRadius(CornerTreatment corner) {
            if (corner instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) corner).radius;
            } else if (corner instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) corner).radius;
            } else {
                return -1;
            }
        }

        /**
         * Sets the top left corner treatment.
         *
         * <p>If the passed in corner treatment is an instance of {@link RoundedCornerTreatment} or
         * {@link CutCornerTreatment} the corresponding corner size will be set to the corner
         * treatment's radius.
         */
        @NonNull
        public ShapeAppearanceBuilder setTopLeftCorner(@NonNull CornerTreatment topLeftCorner) {
            this.topLeftCorner = topLeftCorner;
            // The treatment is stored first and its radius then becomes the corner size,
            // overwriting any size set earlier. To keep a different size, call the size setter
            // after this one.
            float topLeftRadius = getCornerRadius(this.topLeftCorner);
            if (topLeftRadius != -1) {
                setTopLeftCornerSize(topLeftRadius);
            }
            return this;
        }

        /** Sets the top left corner treatment with the given TreatmentType and CornerSize. */
        @NonNull
        public ShapeAppearanceBuilder setTopLeftCorner(
                int cornerType, @NonNull CornerSize cornerSize) {
            // Order matters here. The treatment setter may overwrite the size with its radius, so
            // the explicit cornerSize is applied afterwards and wins.
            return setTopLeftCorner(CornerTreatmentFactory.getCornerTreatment(cornerType))
                    .setTopLeftCornerSize(cornerSize);
        }

        /** Sets the top left corner size. */
        @NonNull
        public ShapeAppearanceBuilder setTopLeftCornerSize(float size) {
            // Wraps the float as an absolute size with no range check, so negative values pass
            // through.
            this.topLeftCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        /** Sets the top left corner size. */
        @NonNull
        public ShapeAppearanceBuilder setTopLeftCornerSize(@NonNull CornerSize topLeftCornerSize) {
            this.topLeftCornerSize = topLeftCornerSize;
            return this;
        }

        /**
         * Sets the top right corner treatment.
         *
         * <p>If the passed in corner treatment is an instance of {@link RoundedCornerTreatment} or
         * {@link CutCornerTreatment} the corresponding corner size will be set to the corner
         * treatment's radius.
         */
        @NonNull
        public ShapeAppearanceBuilder setTopRightCorner(@NonNull CornerTreatment topRightCorner) {
            this.topRightCorner = topRightCorner;
            // The size follows the treatment's radius, as for the top left corner; a size set
            // earlier is overwritten.
            float topRightRadius = getCornerRadius(this.topRightCorner);
            if (topRightRadius != -1) {
                setTopRightCornerSize(topRightRadius);
            }
            return this;
        }

        /** Sets the top right corner treatment with the given TreatmentType and CornerSize. */
        @NonNull
        public ShapeAppearanceBuilder setTopRightCorner(
                int cornerType, @NonNull CornerSize cornerSize) {
            // The explicit size is applied after the treatment so it overrides any radius the
            // treatment carries.
            return setTopRightCorner(CornerTreatmentFactory.getCornerTreatment(cornerType))
                    .setTopRightCornerSize(cornerSize);
        }

        /** Sets the top right corner size. */
        @NonNull
        public ShapeAppearanceBuilder setTopRightCornerSize(float size) {
            this.topRightCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        /** Sets the top right corner size. */
        @NonNull
        public ShapeAppearanceBuilder setTopRightCornerSize(@NonNull CornerSize topRightCornerSize) {
            this.topRightCornerSize = topRightCornerSize;
            return this;
        }

        /**
         * Sets the bottom left corner treatment.
         *
         * <p>If the passed in corner treatment is an instance of {@link RoundedCornerTreatment} or
         * {@link CutCornerTreatment} the corresponding corner size will be set to the corner
         * treatment's radius.
         */
        @NonNull
        public ShapeAppearanceBuilder setBottomLeftCorner(@NonNull CornerTreatment bottomLeftCorner) {
            this.bottomLeftCorner = bottomLeftCorner;
            // The size follows the treatment's radius, as for the top left corner; a size set
            // earlier is overwritten.
            float bottomLeftRadius = getCornerRadius(this.bottomLeftCorner);
            if (bottomLeftRadius != -1) {
                setBottomLeftCornerSize(bottomLeftRadius);
            }
            return this;
        }

        /** Sets the bottom left corner treatment with the given TreatmentType and CornerSize. */
        @NonNull
        public ShapeAppearanceBuilder setBottomLeftCorner(
                int cornerType, @NonNull CornerSize cornerSize) {
            // The explicit size is applied after the treatment so it overrides any radius the
            // treatment carries.
            return setBottomLeftCorner(CornerTreatmentFactory.getCornerTreatment(cornerType))
                    .setBottomLeftCornerSize(cornerSize);
        }

        /** Sets the bottom left corner size. */
        @NonNull
        public ShapeAppearanceBuilder setBottomLeftCornerSize(float size) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        /** Sets the bottom left corner size. */
        @NonNull
        public ShapeAppearanceBuilder setBottomLeftCornerSize(
                @NonNull CornerSize bottomLeftCornerSize) {
            this.bottomLeftCornerSize = bottomLeftCornerSize;
            return this;
        }

        /**
         * Sets the bottom right corner treatment.
         *
         * <p>If the passed in corner treatment is an instance of {@link RoundedCornerTreatment} or
         * {@link CutCornerTreatment} the corresponding corner size will be set to the corner
         * treatment's radius.
         */
        @NonNull
        public ShapeAppearanceBuilder setBottomRightCorner(@NonNull CornerTreatment bottomRightCorner) {
            this.bottomRightCorner = bottomRightCorner;
            // The size follows the treatment's radius, as for the top left corner; a size set
            // earlier is overwritten.
            float topRightRadius = getCornerRadius(this.bottomRightCorner);
            if (topRightRadius != -1) {
                setBottomRightCornerSize(topRightRadius);
            }
            return this;
        }

        /** Sets the bottom right corner treatment with the given TreatmentType and CornerSize. */
        @NonNull
        public ShapeAppearanceBuilder setBottomRightCorner(
                int cornerType, @NonNull CornerSize cornerSize) {
            // The explicit size is applied after the treatment so it overrides any radius the
            // treatment carries.
            return setBottomRightCorner(CornerTreatmentFactory.getCornerTreatment(cornerType))
                    .setBottomRightCornerSize(cornerSize);
        }

        /** Sets the bottom right corner size. */
        @NonNull
        public ShapeAppearanceBuilder setBottomRightCornerSize(float size) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        /** Sets the bottom right corner size. */
        @NonNull
        public ShapeAppearanceBuilder setBottomRightCornerSize(
                @NonNull CornerSize bottomRightCornerSize) {
            this.bottomRightCornerSize = bottomRightCornerSize;
            return this;
        }

        /** Sets all corner sizes at once. */
        @NonNull
        public ShapeAppearanceBuilder setAllCornerSizes(float size) {
            // Each corner gets its own AbsoluteCornerSize instance holding the same value.
            return setTopLeftCornerSize(size)
                    .setTopRightCornerSize(size)
                    .setBottomLeftCornerSize(size)
                    .setBottomRightCornerSize(size);
        }

        /** Sets all corner sizes at once. */
        @NonNull
        public ShapeAppearanceBuilder setAllCornerSizes(@NonNull CornerSize cornerSize) {
            // All four corners share the one cornerSize instance.
            return setTopLeftCornerSize(cornerSize)
                    .setTopRightCornerSize(cornerSize)
                    .setBottomLeftCornerSize(cornerSize)
                    .setBottomRightCornerSize(cornerSize);
        }

        @NonNull
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }
    }

    /**
     * Interface definition for a callback to manipulate all corner sizes at once, using {@link
     * #transformCornerSizes(CornerSizeOperator)}.
     */
    public interface CornerSizeOperator {
        /**
         * Called to apply a transformation to a corner size.
         */
        @NonNull
        CornerSize apply(@NonNull CornerSize source);
    }


    @NonNull
    public static ShapeAppearanceBuilder builder() {
        return new ShapeAppearanceBuilder();
    }

    /**
     * Corners without any size attribute fall back to an absolute size of 0.
     */
    @NonNull
    public static ShapeAppearanceBuilder builderFromTheme(
            @NonNull Context context, @StyleRes int shapeAppearanceResId, @StyleRes int shapeAppearanceOverlayResId) {
        return builderFromTheme(context, shapeAppearanceResId, shapeAppearanceOverlayResId, 0);
    }

    @NonNull
    private static ShapeAppearanceBuilder builderFromTheme(
            @NonNull Context context, @StyleRes int shapeAppearanceResId, @StyleRes int shapeAppearanceOverlayResId, int defaultCornerSize) {
        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(defaultCornerSize));
    }

    @NonNull
    private static ShapeAppearanceBuilder builderFromStyle(
            @NonNull Context context,
            @StyleRes int shapeAppearanceResId,
            @StyleRes int shapeAppearanceOverlayResId,
            @NonNull CornerSize defaultCornerSize) {
        // The overlay wrapper is stacked on the base-style wrapper, so where both define an
        // attribute the overlay's value takes precedence. An overlay id of 0 adds no wrapper.
        Context themedContext = new ContextThemeWrapper(context, shapeAppearanceResId);
        if (shapeAppearanceOverlayResId != 0) {
            themedContext = new ContextThemeWrapper(themedContext, shapeAppearanceOverlayResId);
        }
        // The finally block recycles the array even if a read or a setter throws.
        TypedArray array =
                themedContext.obtainStyledAttributes(R.styleable.ShapeAppearance);
        try {
            // Family fallback chain: the per-corner attribute, then cornerFamily, then 0.
            int defaultCornerFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, defaultCornerFamily);
            int cornerFamilyTopRight =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, defaultCornerFamily);
            int cornerFamilyBottomLeft =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, defaultCornerFamily);
            int cornerFamilyBottomRight =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, defaultCornerFamily);
            // Size fallback chain: the per-corner size, then cornerSize, then the caller's
            // default.
            CornerSize cornerSize =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
            CornerSize cornerSizeTopLeft =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSize cornerSizeTopRight =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSize cornerSizeBottomLeft =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
            CornerSize cornerSizeBottomRight =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            // The two-argument setters apply the family first and then the size read above. The
            // read size is therefore final even when the treatment carries a radius.
            return new ShapeAppearanceBuilder()
                    .setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft)
                    .setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight)
                    .setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft)
                    .setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight);
        } finally {
            array.recycle();
        }
    }

    /**
     * Corners without a size attribute default to an absolute size of 0.
     */
    @NonNull
    public static ShapeAppearanceBuilder builderFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        return builderFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, 0);
    }

    @NonNull
    public static ShapeAppearanceBuilder builderFromAttributesWithDefault(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, int defaultCornerSize) {
        return builderFromAttributesWithSize(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    @NonNull
    public static ShapeAppearanceBuilder builderFromAttributesWithSize(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, CornerSize defaultCornerSize) {
        // Only the two style resource ids come from the view attributes; the corner values
        // themselves are read from those styles. An id that is not set reads as 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = array.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = array.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        array.recycle();
        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    @NonNull
    private static CornerSize readCornerSize(
            @NonNull TypedArray array, int index, @NonNull CornerSize defaultValue) {
        // peekValue returns null for an absent attribute, which gives the default.
        TypedValue value = array.peekValue(index);
        if (value == null) {
            return defaultValue;
        }
        // A dimension becomes an absolute size in whole pixels, for example 8dp at density 2.0
        // becomes 16.
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return new AbsoluteCornerSize(
                    TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics()));
        }
        // A fraction becomes a relative size. Because base and pbase are both 1.0, "50%" and
        // "50%p" both yield 0.5.
        if (value.type == TypedValue.TYPE_FRACTION) {
            return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
        }
        // Any other value type, such as a plain float, falls back to the default instead of
        // failing.
        return defaultValue;
    }

    /**
     * These fields are package-private, so code in app.shape can read them without the getters.
     */
    CornerTreatment topLeftCorner;
    CornerTreatment topRightCorner;
    CornerTreatment bottomLeftCorner;
    CornerTreatment bottomRightCorner;
    CornerSize topLeftCornerSize;
    CornerSize topRightCornerSize;
    CornerSize bottomLeftCornerSize;
    CornerSize bottomRightCornerSize;
    EdgeTreatment topLeftEdge;
    EdgeTreatment topRightEdge;
    EdgeTreatment bottomLeftEdge;
    EdgeTreatment bottomRightEdge;


    public static final CornerSize HALF_RELATIVE_SIZE = new RelativeCornerSize(0.5f);

    /** @return the bottom left edge treatment */
    @NonNull
    public EdgeTreatment getBottomLeftEdge() {
        return bottomLeftEdge;
    }

    /** @return the bottom right corner treatment */
    @NonNull
    public CornerTreatment getBottomRightCorner() {
        return bottomRightCorner;
    }

    /** @return the bottom right corner size */
    @NonNull
    public CornerSize getBottomRightCornerSize() {
        return bottomRightCornerSize;
    }

    /** @return the bottom left corner treatment */
    @NonNull
    public CornerTreatment getBottomLeftCorner() {
        return bottomLeftCorner;
    }

    /** @return the bottom left corner size */
    @NonNull
    public CornerSize getBottomLeftCornerSize() {
        return bottomLeftCornerSize;
    }

    /** @return the bottom right edge treatment */
    @NonNull
    public EdgeTreatment getBottomRightEdge() {
        return bottomRightEdge;
    }

    /** @return the top right edge treatment */
    @NonNull
    public EdgeTreatment getTopRightEdge() {
        return topRightEdge;
    }

    /** @return the top left edge treatment */
    @NonNull
    public EdgeTreatment getTopLeftEdge() {
        return topLeftEdge;
    }

    /** @return the top left corner treatment */
    @NonNull
    public CornerTreatment getTopLeftCorner() {
        return topLeftCorner;
    }

    /** @return the top left corner size */
    @NonNull
    public CornerSize getTopLeftCornerSize() {
        return topLeftCornerSize;
    }

    /** @return the top right corner treatment */
    @NonNull
    public CornerTreatment getTopRightCorner() {
        return topRightCorner;
    }

    /** @return the top right corner size */
    @NonNull
    public CornerSize getTopRightCornerSize() {
        return topRightCornerSize;
    }

    /** Returns whether the shape is a rounded rectangle.
     * In order to be a rounded rectangle, the edges must be default EdgeTreatments, the corners must
     * all be RoundedCornerTreatments, and the corner sizes for the given bounds must all be equal.
     */
    public boolean isRoundRect(@NonNull RectF bounds) {
        // Edges must be exactly EdgeTreatment. getClass().equals rejects every subclass.
        boolean isRoundRect =
                bottomRightEdge.getClass().equals(EdgeTreatment.class)
                        && topRightEdge.getClass().equals(EdgeTreatment.class)
                        && topLeftEdge.getClass().equals(EdgeTreatment.class)
                        && bottomLeftEdge.getClass().equals(EdgeTreatment.class);
        // Sizes are resolved against these bounds and compared with exact float equality, so
        // differently typed sizes count as equal only if they resolve to the same float.
        float cornerSize = topLeftCornerSize.getCornerSize(bounds);
        boolean cornerSizesEqual =
                topRightCornerSize.getCornerSize(bounds) == cornerSize
                        && bottomRightCornerSize.getCornerSize(bounds) == cornerSize
                        && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize;
        // Corners are checked with instanceof, unlike edges, so subclasses of
        // RoundedCornerTreatment are accepted.
        boolean isCornerTreatmentValid =
                (topRightCorner instanceof RoundedCornerTreatment)
                        && (topLeftCorner instanceof RoundedCornerTreatment)
                        && (bottomLeftCorner instanceof RoundedCornerTreatment)
                        && (bottomRightCorner instanceof RoundedCornerTreatment);
        return isRoundRect && cornerSizesEqual && isCornerTreatmentValid;
    }


    @NonNull
    public ShapeAppearanceBuilder toBuilder() {
        return new ShapeAppearanceBuilder(this);
    }

    /** Returns a new ShapeAppearanceModel with the given float sizes for the corners. */
    @NonNull
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        // Keeps the treatments and edges and gives all four corners absolute sizes.
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /** Returns a new ShapeAppearanceModel with the given CornerSize for its corners. */
    @NonNull
    public ShapeAppearanceModel withCornerSize(@NonNull CornerSize cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /** Returns a new ShapeAppearanceModel with the corner sizes passing through the operator. */
    @NonNull
    public ShapeAppearanceModel transformCornerSizes(@NonNull CornerSizeOperator operator) {
        // Each corner's result comes from this model's own size, never from a value the operator
        // returned for an earlier corner. Treatments are kept.
        return toBuilder()
                .setTopLeftCornerSize(operator.apply(getTopLeftCornerSize()))
                .setTopRightCornerSize(operator.apply(getTopRightCornerSize()))
                .setBottomRightCornerSize(operator.apply(getBottomRightCornerSize()))
                .setBottomLeftCornerSize(operator.apply(getBottomLeftCornerSize()))
                .build();
    }
}
