package app.context;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** A receiver in a resolution context: it has a type. */
public interface ContextElement {
    KotlinType getType();
}
