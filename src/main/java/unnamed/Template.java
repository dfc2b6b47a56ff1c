/*
 * Abstract class declaring no members, usable only as a supertype.
 */
package unnamed;

public abstract class Template {}
