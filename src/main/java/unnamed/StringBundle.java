/*
 * Immutable record of seven strings whose identity is its name alone: equals, hashCode and
 * toString use only name, so two bundles with the same name but different titles or URLs compare
 * equal and collapse in sets.
 */
package unnamed;

public final class StringBundle {
  public final String name;
  public final String getTitle() {
    return this.title;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final String getUrl() {
    return this.url;
  }

  public final String getDescription() {
    return this.description;
  }

  public final String title;
  public final String summary;
  public final String url;
  public final String description;
  /**
   * category and iconUrl have no getters and are read through the public fields.
   */
  public final String category;
  public final String iconUrl;

  public StringBundle(String name, String title, String summary, String url, String description, String category, String iconUrl) {
    super();
    this.name = name;
    this.title = title;
    this.summary = summary;
    this.url = url;
    this.description = description;
    this.category = category;
    this.iconUrl = iconUrl;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else {
      if (o instanceof StringBundle) {
        StringBundle other = (StringBundle) o;
        if (ObjectEquality.areEqual(other.name, this.name)) {
          return true;
        }
      }
      return false;
    }
  }

  public int hashCode() {
    // Dereferences name, so a bundle with a null name throws NullPointerException when hashed.
    return this.name.hashCode();
  }

  public String toString() {
    return this.name;
  }
}
