/*
 * Tests Reflect against a nested Target whose members are private or package-private. It covers
 * instance and static calls, argument matching through boxing and null, invokeMethod by bare name
 * or empty signature, field lookup through the superclass, construction through a private
 * no-argument constructor, and ReflectionException for missing methods, classes or constructors.
 */
package com.lorlator.safe.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectTest {
    static class Base {
        private String secret = "base";
    }

    static class Target extends Base {
        private int count;

        private Target() {
            this.count = 7;
        }

        private String greet(String name) {
            return "hi " + name;
        }

        private String describe(Object value) {
            return "value " + value;
        }

        private int twice(int value) {
            return value * 2;
        }

        private int count() {
            return this.count;
        }

        static String version() {
            return "v1";
        }
    }

    /**
     * getName gives the binary name of a nested class, in Outer$Inner form, which is the form
     * forClass receives here.
     */
    private static final String TARGET = Target.class.getName();

    @Test
    public void callsOnAnInstanceAndStatically() {
        Reflect target = Reflect.wrap(new Target());
        assertEquals("hi bob", target.call("greet", "bob").get());
        assertEquals("v1", Reflect.forClass(TARGET).callNoArgs("version").get());
    }

    @Test
    public void argumentsMatchThroughBoxingAndNull() {
        Reflect target = Reflect.wrap(new Target());
        // The int 3 arrives boxed as an Integer yet must still match twice(int), and the int
        // result comes back boxed as 6.
        assertEquals(Integer.valueOf(6), target.call("twice", 3).get());
        // A null argument carries no runtime type, so the lookup has to accept it for describe's
        // Object parameter; the result is the text "value null".
        assertEquals("value null", target.call("describe", (Object) null).get());
    }

    @Test
    public void invokeMethodByNameOrEmptySignature() {
        Reflect target = Reflect.wrap(new Target());
        assertEquals(Integer.valueOf(7), target.invokeMethod("count").get());
        // "count()" with empty parentheses resolves to the same zero-parameter method as the bare
        // name "count".
        assertEquals(Integer.valueOf(7), target.invokeMethod("count()").get());
    }

    @Test
    public void fieldsAreFoundInSuperclasses() {
        Reflect target = Reflect.wrap(new Target());
        // secret is declared on Base, so the lookup must walk up from Target to its superclass;
        // getFieldOrNull gives null for a missing field instead of throwing.
        assertEquals("base", target.getField("secret"));
        assertNull(target.getFieldOrNull("missing"));
    }

    @Test
    public void createInstanceUsesTheClassOwnNoArgConstructor() {
        Object created = Reflect.forClass(TARGET).createInstance().get();
        assertSame(Target.class, created.getClass());
        // Integer has no no-argument constructor, so createInstance fails with
        // ReflectionException.
        assertThrows(ReflectionException.class, () -> Reflect.forClass("java.lang.Integer").createInstance());
    }

    @Test
    public void missingMethodOrClassThrows() {
        Reflect target = Reflect.wrap(new Target());
        assertThrows(ReflectionException.class, () -> target.callNoArgs("missing"));
        // An unknown class name already fails inside forClass, before any call is attempted.
        assertThrows(ReflectionException.class, () -> Reflect.forClass("com.example.Missing"));
    }
}
