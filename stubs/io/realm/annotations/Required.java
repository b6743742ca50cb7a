// Stand-in for Realm Java's io.realm.annotations.Required (realm-annotations): the in-memory Realm
// stand-in (stubs/io/realm) reads it at run time through reflection, so it is kept at RUNTIME.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
