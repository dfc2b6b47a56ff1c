/*
 * A closed set of stateless marker types under SealedBase: nine final nested subclasses, each
 * exposing a shared INSTANCE that is built when that class is first initialized. None of them
 * holds fields, so every instance of a variant behaves the same. Every construction path ends by
 * passing null to the SealedBase constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 包含多个单例子类型的抽象基类。
 * @see SealedBase
 */
public abstract class SentinelNode extends SealedBase {
    /**
     * Passes null to SealedBase; what that argument means is decided there.
     */
    public SentinelNode() {
        super(null);
    }

    /**
     * 带构造标记参数的重载，转调无参构造函数。
     */
    public SentinelNode(DefaultConstructorMarker marker) {
        // The marker is ignored; this overload only forwards to the no-argument constructor.
        this();
    }

    /**
     * 第一种子类型，单例。
     */
    public static final class Variant1 extends SentinelNode {
        /**
         * 单例实例。
         */
        public static final Variant1 INSTANCE = new Variant1();

        /**
         * 构造函数。调用父类构造函数。
         */
        public Variant1() {
            // With one argument, super(null) resolves to SentinelNode's DefaultConstructorMarker
            // overload, which then runs the no-argument constructor and its super(null) to
            // SealedBase.
            super(null);
        }
    }

    /**
     * 第二种子类型，单例。
     */
    public static final class Variant2 extends SentinelNode {
        /**
         * 单例实例。
         */
        public static final Variant2 INSTANCE = new Variant2();

        /**
         * 构造函数。调用父类构造函数。
         */
        public Variant2() {
            // Like every variant, construction goes through the marker overload, so SealedBase
            // always receives null.
            super(null);
        }
    }

    /**
     * 第三种子类型，单例。
     */
    public static final class Variant3 extends SentinelNode {
        /**
         * 单例实例。
         */
        public static final Variant3 INSTANCE = new Variant3();

        /**
         * 构造函数。调用父类构造函数。
         */
        public Variant3() {
            super(null);
        }
    }

    /**
     * 第四种子类型，单例。
     */
    public static final class Variant4 extends SentinelNode {
        /**
         * 单例实例。
         */
        public static final Variant4 INSTANCE = new Variant4();

        /**
         * 构造函数。调用父类构造函数。
         */
        public Variant4() {
            super(null);
        }
    }

    /**
     * 第九种子类型，单例。
     */
    public static final class Variant9 extends SentinelNode {
        /**
         * Same shape as the other variants: a fieldless subclass whose INSTANCE is created on
         * class initialization.
         */
        public static final Variant9 INSTANCE = new Variant9();
        public Variant9() { super(null); }
    }

    /**
     * 第五种子类型，单例。
     */
    public static final class Variant5 extends SentinelNode {
        public static final Variant5 INSTANCE = new Variant5();
        public Variant5() { super(null); }
    }

    /**
     * 第六种子类型，单例。
     */
    public static final class Variant6 extends SentinelNode {
        public static final Variant6 INSTANCE = new Variant6();
        public Variant6() { super(null); }
    }

    /**
     * 第七种子类型，单例。
     */
    public static final class Variant7 extends SentinelNode {
        public static final Variant7 INSTANCE = new Variant7();
        public Variant7() { super(null); }
    }

    /**
     * 第八种子类型，单例。
     */
    public static final class Variant8 extends SentinelNode {
        public static final Variant8 INSTANCE = new Variant8();
        public Variant8() { super(null); }
    }
}
