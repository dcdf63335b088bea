/*
 * Captures a full generic Java type at runtime, using Gson's internal helpers to canonicalize it
 * and to find its raw class. The protected constructor serves anonymous subclasses such as new
 * TypeToken<List<String>>(){}, whose generic superclass carries the type argument. The
 * package-private constructor and the static get methods wrap a Type directly. Equality compares
 * canonical types, and the hash is computed once at construction.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class<? super T> rawType;
    final int hashCode;

    // 从子类的泛型父类中读取类型参数
    protected TypeToken() {
        this.type = getSuperclassTypeParameter(getClass());
        // Unchecked cast: getRawType returns a plain Class, which is taken here as the raw class
        // of T.
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hashCode = type.hashCode();
    }

    TypeToken(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(type);
    }

    static Type getSuperclassTypeParameter(Class<?> superclass) {
        Type genericSuperclass = superclass.getGenericSuperclass();
        // Only the direct superclass is read, so a raw subclass, or a subclass of a subclass, sees
        // a plain Class here and fails.
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) genericSuperclass;
        // Index 0 is taken because TypeToken declares a single type parameter.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
