package app.context;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** A receiver of a given type, with the receiver it was made from (null for an original). */
public abstract class ContextBase implements ContextElement {
    private final KotlinType receiverType;
    private final ContextElement original;

    public ContextBase(KotlinType receiverType, ContextElement original) {
        this.receiverType = receiverType;
        this.original = original != null ? original : this;
    }

    @Override
    public KotlinType getType() {
        return receiverType;
    }

    public ContextElement getOriginal() {
        return original;
    }
}
