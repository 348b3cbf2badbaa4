/*
 * Wraps either a Class (a static target) or an object instance and gives chained reflective
 * access: reading fields, calling methods by name and argument values or by a textual signature,
 * and calling no-argument constructors. Each operation returns a new Reflect around its result, so
 * calls can be chained. Member lookups start at the wrapped type and walk up through its
 * superclasses using declared members, and setAccessible opens non-public ones. Failures come out
 * as ReflectionException, except in getFieldOrNull, which swallows them.
 */
package com.lorlator.safe.reflect;

import com.lorlator.safe.util.Base64Cipher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {

    /**
     * The wrapped value. It is a Class when isClass is true and an ordinary instance otherwise.
     */
    public final Object object;

    /**
     * Chooses the lookup and the receiver. When true, members are searched on object itself as a
     * class and methods are invoked with a null receiver, which means static calls. When false,
     * members are searched on object.getClass() and object is the receiver.
     */
    private final boolean isClass;

    private Reflect(Class<?> type) {
        this.object = type;
        this.isClass = true;
    }

    private Reflect(Object object) {
        this.object = object;
        this.isClass = false;
    }

    private static Reflect wrapClass(Class<?> type) {
        return new Reflect(type);
    }

    /**
     * Always uses the instance constructor, even for a Class argument. wrap(Foo.class) therefore
     * targets the members of java.lang.Class, while forClass targets Foo's own members.
     */
    public static Reflect wrap(Object object) {
        return new Reflect(object);
    }

    /**
     * With no loader given, loadClass falls back to Class.forName(name), which resolves through
     * the class loader of Reflect and initializes the class.
     */
    public static Reflect forClass(String name) {
        return wrapClass(loadClass(name, null));
    }

    public static Reflect forClass(String name, ClassLoader loader) {
        return wrapClass(loadClass(name, loader));
    }

    @SuppressWarnings("unchecked")
    public final <T> T get() {
        return (T) object;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getFieldOrNull(String name) {
        // Returns null both when the field is absent and when its value is null. Only
        // ReflectionException is caught, so other runtime exceptions still propagate.
        T val = null;
        try {
            val = (T) field(name).get();
        } catch (ReflectionException e) {}

        return val;
    }

    @SuppressWarnings("unchecked")
    public final <T> T getField(String name) {
        return (T) field(name).get();
    }

    /**
     * The first class in the walk upward that declares the name wins, so a subclass field hides a
     * superclass field with the same name.
     */
    public final Reflect field(String name) {
        try {
            Field field = null;
            Class<?> type = getType();
            if (type == null) {
                throw new ReflectionException(Base64Cipher.decrypt("", ""));
            }

            while (type != null) {
                field = findField(type, name);
                if (field != null) {
                    break;
                } else {
                    type = type.getSuperclass();
                }
            }

            if (field == null) {
                throw new ReflectionException(Base64Cipher.decrypt("", ""));
            }

            // setAccessible is needed to read private or protected fields. For static fields,
            // Field.get ignores the receiver argument.
            field.setAccessible(true);
            Object obj = field.get(object);
            // The value is wrapped as an instance, so a field holding a Class object is then
            // treated as an instance of java.lang.Class.
            return wrap(obj);

        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * sig is either a bare method name, meaning no parameters, or name(typeNames). It is parsed by
     * findMethodBySignature, which needs exact declared parameter types.
     */
    public final Reflect invokeMethod(String sig, Object... args) {
        return invoke(findMethodBySignature(sig), isClass ? null : object, args);
    }

    /**
     * Tries an exact getDeclaredMethod match with the runtime classes of args first. If that
     * fails, it scans declared methods using paramsMatch, which boxes primitives and accepts
     * subtypes. Example: call("setX", 5) against setX(int) gives argTypes [Integer]. The exact
     * lookup fails, then boxType(int) is Integer and is assignable from Integer, so the method
     * matches.
     */
    public final Reflect call(String name, Object... args) {
        Class<?>[] argTypes = typesOf(args);
        Class<?> type = getType();
        if (type == null) {
            throw new ReflectionException(Base64Cipher.decrypt("", ""));
        }

        Method method = null;
        while (type != null) {
            method = findMethod(type, name, argTypes);
            if (method != null) {
                break;
            }
            type = type.getSuperclass();
        }

        if (method == null) {
            type = getType();

            // Each class level is scanned completely before moving to its superclass. Within one
            // level, when several overloads are compatible, the first one in getDeclaredMethods
            // order is chosen, and that order is unspecified.
            while (type != null) {
                Method[] methods = type.getDeclaredMethods();
                for (Method m : methods) {
                    if (m.getName().equals(name) &&
                            paramsMatch(m.getParameterTypes(), argTypes)) {
                        method = m;
                        break;
                    }
                }

                if (method != null) {
                    return invoke(method, isClass ? null : object, args);
                }

                type = type.getSuperclass();
            }

            throw new ReflectionException(Base64Cipher.decrypt("", ""));
        }
        return invoke(method, isClass ? null : object, args);
    }

    public final Reflect callNoArgs(String name) {
        return call(name, new Object[0]);
    }

    /**
     * Only zero-parameter constructors are considered. getConstructor finds only a public one, so
     * the scan of declared constructors is what reaches a private or protected no-argument
     * constructor.
     */
    public final Reflect createInstance() {
        Object[] cons = new Object[0];

        Class<?>[] argTypes = typesOf(cons);
        Class<?> type = getType();
        if (type == null) {
            throw new ReflectionException(Base64Cipher.decrypt("", ""));
        }

        Constructor<?> ctr = findConstructor(type, argTypes);

        if (ctr == null) {
            Constructor<?>[] ctrs = type.getDeclaredConstructors();

            for (Constructor<?> c : ctrs) {
                if (paramsMatch(c.getParameterTypes(), argTypes)) {
                    return construct(c, cons);
                }
            }

            throw new ReflectionException(Base64Cipher.decrypt("", ""));
        }
        return construct(ctr, cons);
    }

    /**
     * Any failure, including an exception thrown inside the constructor, which arrives as
     * InvocationTargetException, is rethrown as ReflectionException.
     */
    private static Reflect construct(Constructor<?> ctr, Object... cons) {
        try {
            ctr.setAccessible(true);
            Object obj = ctr.newInstance(cons);
            return wrap(obj);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    private static Reflect invoke(Method method, Object object, Object... params) {
        try {
            method.setAccessible(true);
            Object result = method.invoke(object, params);
            // For void methods the receiver is wrapped instead of the null result, so chaining
            // continues on the same instance. For a static void call this yields wrap(null).
            return method.getReturnType() == void.class ? wrap(object) : wrap(result);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Returns null only when the field is absent. Any other lookup exception is rethrown wrapped.
     */
    private static Field findField(Class<?> type, String name) {
        Field field = null;
        try {
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException ignore) {
        } catch (Exception e) {
            throw new ReflectionException(e);
        }

        return field;
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] paramTypes) {
        Method method = null;
        try {
            method = type.getDeclaredMethod(name, paramTypes);
        } catch (NoSuchMethodException ignored) {
        } catch (Exception e) {
            throw new ReflectionException(e);
        }

        return method;
    }

    private static Constructor<?> findConstructor(Class<?> type, Class<?>[] paramTypes) {
        Constructor<?> ctr = null;
        try {
            ctr = type.getConstructor(paramTypes);
        } catch (NoSuchMethodException ignore) {
        } catch (Exception ex) {
            throw new ReflectionException(ex);
        }
        return ctr;
    }

    /**
     * Exact matching only, with no boxing or subtype fallback. For example, a method declared with
     * an int parameter is not found when java.lang.Integer is given.
     */
    private Method findMethodInHierarchy(String name, Class<?>[] paramTypes) {
        Class<?> type = getType();
        if (type == null) {
            throw new ReflectionException(Base64Cipher.decrypt("", ""));
        }

        Method method = null;
        while (type != null) {
            method = findMethod(type, name, paramTypes);
            if (method != null) {
                return method;
            }

            type = type.getSuperclass();
        }

        throw new ReflectionException(Base64Cipher.decrypt("", ""));
    }

    /**
     * The name is the text before the first '('. The parameter list is the text up to the last
     * ')', split on a separator from Base64Cipher.decrypt. Each token is matched against
     * primitiveTypes first and otherwise loaded as a class.
     */
    private Method findMethodBySignature(String signature) {
        int openParen = signature.indexOf('(');
        int closeParen = signature.lastIndexOf(')');
        if (openParen == -1) {
            return findMethodInHierarchy(signature, new Class[0]);
        }
        String name = signature.substring(0, openParen);
        String params = signature.substring(openParen + 1, closeParen);
        String[] typeNames = params.isEmpty() ? new String[0] : params.split(Base64Cipher.decrypt("", ""));

        Class<?>[] types = new Class<?>[typeNames.length];
        for (int i = 0; i < typeNames.length; i++) {
            Class<?> primitive = primitiveTypes.get(typeNames[i]);
            if (primitive != null) {
                types[i] = primitive;
            } else {
                // Classes load through the wrapped type's loader. For bootstrap classes
                // getClassLoader returns null, so loadClass falls back to Class.forName(name).
                // Loaded classes are initialized.
                types[i] = loadClass(typeNames[i],
                        isClass ? ((Class<?>) object).getClassLoader() : object.getClass().getClassLoader());
            }
        }

        return findMethodInHierarchy(name, types);
    }

    /**
     * True when the lengths are equal and every argument is NullType or its boxed type is
     * assignable to the boxed parameter type. Two empty arrays match. No widening applies: a long
     * parameter with an Integer argument fails, because Long.isAssignableFrom(Integer) is false.
     */
    private static boolean paramsMatch(Class<?>[] paramTypes, Class<?>[] argTypes) {
        boolean match = false;
        if (paramTypes.length == argTypes.length) {
            for (int i = 0; i < argTypes.length; i++) {
                if (argTypes[i] == NullType.class ||
                        boxType(paramTypes[i]).isAssignableFrom(boxType(argTypes[i]))) {
                    match = true;
                } else {
                    return false;
                }
            }
            return true;
        }
        return match;
    }

    /**
     * A null varargs array yields no types. Null elements get the NullType marker, which
     * paramsMatch accepts for any parameter.
     */
    private static Class<?>[] typesOf(Object... objects) {
        Class<?>[] types;
        if (objects == null) {
            types = new Class<?>[0];
        } else {
            types = new Class<?>[objects.length];
            for (int i = 0; i < types.length; i++) {
                Object object = objects[i];
                types[i] = object == null ? NullType.class : object.getClass();
            }
        }

        return types;
    }

    /**
     * Argument runtime classes are always wrapper types, so primitive parameter types are boxed
     * before comparison. Non-primitive types pass through unchanged.
     */
    private static Class<?> boxType(Class<?> type) {
        Class<?> boxedType;
        if (type == null)
            return null;

        if (!type.isPrimitive()) {
            boxedType = type;
        } else if (boolean.class == type) {
            boxedType = Boolean.class;
        } else if (int.class == type) {
            boxedType = Integer.class;
        } else if (long.class == type) {
            boxedType = Long.class;
        } else if (short.class == type) {
            boxedType = Short.class;
        } else if (byte.class == type) {
            boxedType = Byte.class;
        } else if (double.class == type) {
            boxedType = Double.class;
        } else if (float.class == type) {
            boxedType = Float.class;
        } else if (char.class == type) {
            boxedType = Character.class;
        } else if (void.class == type) {
            boxedType = Void.class;
        } else {
            boxedType = null;
        }

        return boxedType;
    }

    private Class<?> getType() {
        return isClass ? (Class<?>) object : object.getClass();
    }

    private static Class<?> loadClass(String className, ClassLoader loader) {
        try {
            return loader == null ? Class.forName(className) :
                    Class.forName(className, true, loader);
        } catch (ClassNotFoundException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * Maps type names used in signatures to the eight primitive classes. The keys come from
     * Base64Cipher.decrypt, and the map is filled once when the class initializes.
     */
    private static final Map<String, Class<?>> primitiveTypes = new HashMap<String, Class<?>>();

    static {
        primitiveTypes.put(Base64Cipher.decrypt("", ""), byte.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), int.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), char.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), boolean.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), short.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), long.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), float.class);
        primitiveTypes.put(Base64Cipher.decrypt("", ""), double.class);
    }


}
