// Stand-in for B4A's Map (the host brings the real one): this library reads nothing from it.
package anywheresoftware.b4a.objects.collections;

public class Map {
}
