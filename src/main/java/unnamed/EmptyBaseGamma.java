package unnamed;

/* 空的抽象基类 */
public abstract class EmptyBaseGamma { }
