/*
 * Exposes one mutable static int field in an abstract class.
 */
package unnamed;

public abstract class CropperResources {
  public static int cropper_library_file_paths = 2132082689;
}
