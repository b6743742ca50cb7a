// Stand-in for Realm Java's io.realm.annotations.RealmClass (realm-annotations): marks a model
// class; the in-memory Realm stand-in stores any RealmObject subclass, so it carries no members.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
