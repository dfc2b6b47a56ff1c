/*
 * Walks a file tree lazily as a sequence, yielding the start file and, for a directory, its
 * descendants either before or after their contents. Each iterator call builds a WalkIterator that
 * keeps a stack of per-directory nodes. Its advance method asks the top node for a file and then
 * either returns that file, pops an exhausted node or pushes a node for a subdirectory. The
 * optional onEnter, onLeave and onFail callbacks and the maxDepth limit are read from the outer
 * walk while nodes run. All settings are final fields, so withOnFail builds a new walk instead of
 * changing this one.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

import kotlin.io.AccessDeniedException;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class FileTreeWalk implements Sequence {
    public final File start;
    public final FileWalkDirection direction;
    public final Function1 onEnter;
    public final Function1 onLeave;
    public final Function2 onFail;
    public final int maxDepth;

    public FileTreeWalk(File start, FileWalkDirection direction,
                    Function1 onEnter, Function1 onLeave,
                    Function2 onFail, int maxDepth) {
        this.start = start;
        this.direction = direction;
        this.onEnter = onEnter;
        this.onLeave = onLeave;
        this.onFail = onFail;
        this.maxDepth = maxDepth;
    }

    // Bits in mask mark arguments that take their default value.
    public FileTreeWalk(File file, FileWalkDirection direction, Function1 onEnter, Function1 onLeave, Function2 onFail, int maxDepth, int mask, BaseMarkerB marker) {
        // Only bits 2 and 32 are tested. Bit 2 forces TOP_DOWN and bit 32 forces an unlimited
        // depth of Integer.MAX_VALUE; callbacks pass through as given. For example, mask 34
        // replaces both direction and maxDepth.
        this(
                file,
                (mask & 2) != 0 ? FileWalkDirection.TOP_DOWN : direction,
                onEnter,
                onLeave,
                onFail,
                (mask & 32) != 0 ? Integer.MAX_VALUE : maxDepth);
    }


    /**
     * Static accessors through which the inner iterator classes read the outer walk's settings.
     */
    public static final Function2 getOnFail(FileTreeWalk $this) {
        return $this.onFail;
    }

    public static final Function1 getOnLeave(FileTreeWalk $this) {
        return $this.onLeave;
    }

    public static final FileWalkDirection getDirection(FileTreeWalk $this) {
        return $this.direction;
    }

    public static final int getMaxDepth(FileTreeWalk $this) {
        return $this.maxDepth;
    }

    public static final Function1 getOnEnter(FileTreeWalk $this) {
        return $this.onEnter;
    }

    public static final File getStart(FileTreeWalk $this) {
        return $this.start;
    }

    @Override
    public Iterator iterator() {
        // Each call starts an independent traversal with its own stack and fresh directory
        // listings.
        return new WalkIterator();
    }

    public final FileTreeWalk withOnFail(Function2 onFail) {
        // Rejects a null handler, then copies every other setting into a new walk and leaves this
        // one unchanged.
        java.util.Objects.requireNonNull(onFail);

        return new FileTreeWalk(
                this.start,
                this.direction,
                this.onEnter,
                this.onLeave,
                onFail,
                this.maxDepth
        );
    }

    /**
     * The stack holds one node per directory being walked, deepest on top, so its size is the
     * current depth.
     */
    public final class WalkIterator extends LazyIterator {
        public final ArrayDeque stack;

        public WalkIterator() {
            this.stack = new ArrayDeque<>();
            // A start directory gets a direction-specific node and a plain file gets a single-shot
            // node. Anything else, such as a missing path, ends the iteration at once with nothing
            // yielded.
            if (FileTreeWalk.getStart(FileTreeWalk.this).isDirectory()) {
                this.stack.push(this.createNode(FileTreeWalk.getStart(FileTreeWalk.this)));
            } else if (FileTreeWalk.getStart(FileTreeWalk.this).isFile()) {
                this.stack.push(new SingleFileNode(FileTreeWalk.getStart(FileTreeWalk.this)));
            } else {
                this.done();
            }
        }

        @Override
        public void computeNext() {
            // advance returns null only once the stack is empty, which ends the walk.
            File rootNext = this.advance();
            if (rootNext != null) {
                this.setNext(rootNext);
            } else {
                this.done();
            }

        }

        public final DirNode createNode(File root) {
            FileWalkDirection direction = FileTreeWalk.getDirection(FileTreeWalk.this);
            DirNode node;
            switch (direction) {
                case TOP_DOWN:
                    node = new TopDownDirNode(root);
                    break;
                case BOTTOM_UP:
                    node = new BottomUpDirNode(root);
                    break;
                default:
                    ExhaustiveGuard.fail();
                    node = null;
            }
            return node;
        }

        public final File advance() {
            while(true) {
                // Loops until some node yields a file to return or the stack empties; exhausted
                // nodes are popped and subdirectories are pushed without being returned.
                WalkState topNode = (WalkState)this.stack.peek();
                if (topNode == null) {
                    return null;
                }

                File nextFile = topNode.next();
                if (nextFile == null) {
                    this.stack.pop();
                } else {
                    // A file is returned when it is the node's own directory, is not a directory,
                    // or the stack already holds maxDepth nodes. Without the equality check, a
                    // directory's own entry would push a new node for itself again and again. With
                    // maxDepth 1, the start node makes the size 1, so child directories are
                    // returned but never entered. Otherwise the new node is pushed and asked next,
                    // and it reports the subdirectory in its own turn.
                    if (ObjectEquality.areEqual(nextFile, topNode.getFile()) || !nextFile.isDirectory() || this.stack.size() >= FileTreeWalk.getMaxDepth(FileTreeWalk.this)) {
                        return nextFile;
                    }

                    this.stack.push(this.createNode(nextFile));
                }
            }

        }

        public final class SingleFileNode extends WalkState {
            public boolean visited;

            public SingleFileNode(File file) {
                super(Objects.requireNonNull(file));
            }

            @Override
            public File next() {
                // Yields its file once, then null, so advance pops it.
                if (this.visited) {
                    return null;
                }
                this.visited = true;
                return this.getFile();
            }
        }

        /**
         * Reports a directory's children first and the directory itself last; the children are
         * listed on the first call.
         */
        public final class BottomUpDirNode extends DirNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;
            public boolean failed;

            public BottomUpDirNode(File rootDir) {
                super(Objects.requireNonNull(rootDir));
            }

            @Override
            public File next() {
                // The failed flag stops a failed listing from being retried on later calls,
                // because children stays null after a failure.
                if (!this.failed && this.children == null) {
                    Function1 e = FileTreeWalk.getOnEnter(FileTreeWalk.this);
                    // When onEnter returns false the node returns null at once and is popped, so
                    // neither the directory nor its children are reported and onLeave never runs.
                    if (e != null && !(boolean)e.invoke(this.getFile())) {
                        return null;
                    }

                    // listFiles gives null when the directory cannot be read; onFail then gets an
                    // AccessDeniedException and the node goes on to report the directory alone.
                    this.children = this.getFile().listFiles();
                    if (this.children == null) {
                        Function2 it = FileTreeWalk.getOnFail(FileTreeWalk.this);
                        if (it != null) {
                            it.invoke(this.getFile(), new AccessDeniedException(this.getFile(), null, "Cannot list files in a directory"));
                        }

                        this.failed = true;
                    }
                }

                File[] f;
                if ((f = this.children) != null && this.childIndex < f.length) {
                    return (this.children)[this.childIndex++];
                } else if (!this.rootVisited) {
                    this.rootVisited = true;
                    return this.getFile();
                } else {
                    Function1 it;
                    if ((it = FileTreeWalk.getOnLeave(FileTreeWalk.this)) != null) {
                        it.invoke(this.getFile());
                    }

                    return null;
                }
            }
        }

        /**
         * Reports the directory itself on the first call and lists its children only on the second
         * call.
         */
        public final class TopDownDirNode extends DirNode {
            public boolean visited;
            public File[] children;
            public int childIndex;

            public TopDownDirNode(File file) {
                super(Objects.requireNonNull(file));
            }

            @Override
            public File next() {
                if (!this.visited) {
                    Function1<File, Boolean> e;
                    // If onEnter returns false, the first call returns null, so the whole
                    // directory is skipped and onLeave is not called.
                    if ((e = FileTreeWalk.getOnEnter(FileTreeWalk.this)) == null || e.invoke(this.getFile())) {
                        this.visited = true;
                        return this.getFile();
                    }

                    return null;
                }
                File[] f;
                // Once every child has been returned, onLeave runs and the null result lets
                // advance pop this node.
                if ((f = this.children) != null && this.childIndex >= f.length) {
                    Function1 e;
                    if ((e = FileTreeWalk.getOnLeave(FileTreeWalk.this)) != null) {
                        e.invoke(this.getFile());
                    }

                    return null;
                }

                if (this.children == null) {
                    this.children = this.getFile().listFiles();
                    // A failed listing goes to onFail and is then handled like an empty directory:
                    // onLeave runs and the node ends.
                    if (this.children == null) {
                        Function2 it;
                        if ((it = FileTreeWalk.getOnFail(FileTreeWalk.this)) != null) {
                            it.invoke(this.getFile(), new AccessDeniedException(this.getFile(), null, "Cannot list files in a directory"));
                        }
                    }

                    File[] files = this.children;
                    if (files == null || files.length == 0) {
                        Function1 e;
                        if ((e = FileTreeWalk.getOnLeave(FileTreeWalk.this)) != null) {
                            e.invoke(this.getFile());
                        }

                        return null;
                    }
                }

                // Here children is non-empty and childIndex is in range, because both exhausted
                // cases returned above.
                return (this.children)[this.childIndex++];
            }
        }
    }

    public abstract static class DirNode extends WalkState {

        public DirNode(File file) {
            super(Objects.requireNonNull(file));
        }
    }

    /**
     * Base for stack entries. Each entry wraps one non-null file, and next returns successive
     * files, or null when none are left.
     */
    public abstract static class WalkState {
        public final File file;

        public WalkState(File root) {
            super();
            this.file = Objects.requireNonNull(root);
        }

        public final File getFile() {
            return this.file;
        }

        public abstract File next();
    }

    /**
     * Uses no callbacks and, through mask 32, an unlimited maxDepth that replaces the 0 passed in;
     * the given direction is kept because bit 2 is clear.
     */
    public FileTreeWalk(File file, FileWalkDirection direction) {
        this(
                Objects.requireNonNull(file),
                Objects.requireNonNull(direction),
                null,
                null,
                null,
                0,
                32,
                null
        );
    }


}
